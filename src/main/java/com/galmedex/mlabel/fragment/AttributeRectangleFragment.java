/*
 * Rectangle attribute panel that keeps its base fragment's behaviour and only supplies its own
 * inflated layout.
 */
package com.galmedex.mlabel.fragment;

import android.view.LayoutInflater;

import com.galmedex.mlabel.R;

public class AttributeRectangleFragment extends AttributeLabelBaseFragment {
    @Override
    protected void onCreateView() {
        view= LayoutInflater.from(context).inflate(R.layout.fragment_attribute_rectangle,null,false);
    }
}
