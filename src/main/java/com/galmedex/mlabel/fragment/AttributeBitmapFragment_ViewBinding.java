/*
 * Connects an AttributeBitmapFragment to its inflated layout by finding each view by id in the
 * source view and assigning it to the matching field, and clears those fields again in unbind.
 * Each lookup is given a field description used in the error when a view is missing or of another
 * class.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class AttributeBitmapFragment_ViewBinding implements Unbinder {
    private AttributeBitmapFragment target;

    public AttributeBitmapFragment_ViewBinding(AttributeBitmapFragment target, View source) {
        this.target = target;

        // Every id must exist in the layout with the listed class, or findRequiredViewAsType
        // throws and the fragment is left partly bound.
        target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
        target.rl_f_bitmap_traction_model = Utils.findRequiredViewAsType(source, R.id.rl_f_bitmap_traction_model, "field 'rl_f_bitmap_traction_model'", RelativeLayout.class);
        target.iv_f_bitmap_traction_model = Utils.findRequiredViewAsType(source, R.id.iv_f_bitmap_traction_model, "field 'iv_f_bitmap_traction_model'", ImageView.class);
        target.iv_f_bitmap_multiple_print = Utils.findRequiredViewAsType(source, R.id.iv_f_bitmap_multiple_print, "field 'iv_f_bitmap_multiple_print'", ImageView.class);
        target.rl_f_bitmap_multiple_print = Utils.findRequiredViewAsType(source, R.id.rl_f_bitmap_multiple_print, "field 'rl_f_bitmap_multiple_print'", RelativeLayout.class);
        target.rl_f_bitmap_bitmap_number = Utils.findRequiredViewAsType(source, R.id.rl_f_bitmap_bitmap_number, "field 'rl_f_bitmap_bitmap_number'", RelativeLayout.class);
        target.tv_f_bitmap_number = Utils.findRequiredViewAsType(source, R.id.tv_f_bitmap_number, "field 'tv_f_bitmap_number'", TextView.class);
    }

    @Override
    public void unbind() {
        AttributeBitmapFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the views so they are not used
        // after unbinding.
        target.scroll_view = null;
        target.rl_f_bitmap_traction_model = null;
        target.iv_f_bitmap_traction_model = null;
        target.iv_f_bitmap_multiple_print = null;
        target.rl_f_bitmap_multiple_print = null;
        target.rl_f_bitmap_bitmap_number = null;
        target.tv_f_bitmap_number = null;
    }
}
