/*
 * Shows one banner page by loading a drawable resource id into the ImageView found in initView,
 * which must run before updateUI.
 */
package com.galmedex.mlabel.view;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.galmedex.mlabel.R;

public class LocalImageHolderView extends Holder<Integer> {
    private ImageView imageView;
    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.ivPost);
    }

    @Override
    public void updateUI(Integer data) {
        imageView.setImageResource(data);
    }
}
