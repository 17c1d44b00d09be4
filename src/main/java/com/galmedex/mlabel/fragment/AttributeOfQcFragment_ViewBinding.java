/*
 * Binding for AttributeOfQcFragment that adds four of its own view fields on top of the parent
 * binding. The constructor lets the parent bind the inherited fields first, then fills the scan,
 * adjust and current-type views. Unbind reverses that order, clearing its own fields before
 * handing off to the parent.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class AttributeOfQcFragment_ViewBinding extends AttributeSerializeFragment_ViewBinding {
  /**
   * This level's own reference to the fragment; unbind sets it to null, and it serves as this
   * level's cleared flag.
   */
  private AttributeOfQcFragment target;

  public AttributeOfQcFragment_ViewBinding(AttributeOfQcFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tv_qc_f_scan_change_content = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_qc_f_scan_change_content, "field 'tv_qc_f_scan_change_content'", TextView.class);
    target.rl_qc_f_scan_change_content = ViewBindingUtils.findRequiredViewAsType(source, R.id.rl_qc_f_scan_change_content, "field 'rl_qc_f_scan_change_content'", RelativeLayout.class);
    target.rl_f_qc_adjust = ViewBindingUtils.findRequiredViewAsType(source, R.id.rl_f_qc_adjust, "field 'rl_f_qc_adjust'", RelativeLayout.class);
    target.tv_f_qc_current_type = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_qc_current_type, "field 'tv_f_qc_current_type'", TextView.class);
  }

  @Override
  public void unbind() {
    AttributeOfQcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qc_f_scan_change_content = null;
    target.rl_qc_f_scan_change_content = null;
    target.rl_f_qc_adjust = null;
    target.tv_f_qc_current_type = null;

    // Called last, after this class's guard has passed, so a repeated unbind stops at the guard
    // above.
    super.unbind();
  }
}
