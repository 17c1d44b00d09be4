// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner): binds one banner page's view to its data.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public abstract class Holder<T> {

    public Holder(View itemView) {
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
