/*
 * Wires eight alignment TextView fields of an AttributeMultipleFragment to views found by id under
 * a source view, and releases them again. The constructor fills every field at once from the given
 * root. Unbind later sets each of the same eight fields back to null, so the fragment no longer
 * references those views once its layout is thrown away.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class AttributeMultipleFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It also serves as the bound flag: unbind sets it to
   * null, and a later call then finds null.
   */
  private AttributeMultipleFragment target;

  public AttributeMultipleFragment_ViewBinding(AttributeMultipleFragment target, View source) {
    this.target = target;

    // The string names the field being filled. When one of them is renamed, keep the id, the field
    // and this string in step.
    target.tv_f_multiple_center_horizontally = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_center_horizontally, "field 'tv_f_multiple_center_horizontally'", TextView.class);
    target.tv_f_multiple_center_vertical = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_center_vertical, "field 'tv_f_multiple_center_vertical'", TextView.class);
    target.tv_f_multiple_left_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_left_align, "field 'tv_f_multiple_left_align'", TextView.class);
    target.tv_f_multiple_horizontally_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_horizontally_align, "field 'tv_f_multiple_horizontally_align'", TextView.class);
    target.tv_f_multiple_right_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_right_align, "field 'tv_f_multiple_right_align'", TextView.class);
    target.tv_f_multiple_top_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_top_align, "field 'tv_f_multiple_top_align'", TextView.class);
    target.tv_f_multiple_vertical_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_vertical_align, "field 'tv_f_multiple_vertical_align'", TextView.class);
    target.tv_f_multiple_bottom_align = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_multiple_bottom_align, "field 'tv_f_multiple_bottom_align'", TextView.class);
  }

  @Override
  public void unbind() {
    AttributeMultipleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the guard above instead of running
    // again.
    this.target = null;

    target.tv_f_multiple_center_horizontally = null;
    target.tv_f_multiple_center_vertical = null;
    target.tv_f_multiple_left_align = null;
    target.tv_f_multiple_horizontally_align = null;
    target.tv_f_multiple_right_align = null;
    target.tv_f_multiple_top_align = null;
    target.tv_f_multiple_vertical_align = null;
    target.tv_f_multiple_bottom_align = null;
  }
}
