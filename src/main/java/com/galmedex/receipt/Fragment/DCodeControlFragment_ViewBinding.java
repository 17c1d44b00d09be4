/*
 * Builds on the base binding. The parent constructor binds the move and underline views first,
 * then this class binds the six size labels and buttons. unbind clears these six and then hands
 * off to the parent.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class DCodeControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
  private DCodeControlFragment target;

  public DCodeControlFragment_ViewBinding(DCodeControlFragment target, View source) {
    // Runs first, so the shared views are set before the size views.
    super(target, source);

    // Keeps its own typed reference, because the parent's target field is private.
    this.target = target;

    target.tv_f_dcode_wide_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_wide_data, "field 'tv_f_dcode_wide_data'", TextView.class);
    target.iv_f_dcode_wide_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_wide_plus, "field 'iv_f_dcode_wide_plus'", ImageView.class);
    target.iv_f_dcode_wide_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_wide_minus, "field 'iv_f_dcode_wide_minus'", ImageView.class);
    target.tv_f_dcode_high_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_high_data, "field 'tv_f_dcode_high_data'", TextView.class);
    target.iv_f_dcode_high_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_high_plus, "field 'iv_f_dcode_high_plus'", ImageView.class);
    target.iv_f_dcode_high_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_high_minus, "field 'iv_f_dcode_high_minus'", ImageView.class);
  }

  @Override
  public void unbind() {
    DCodeControlFragment target = this.target;
    // Checks only this class's reference. The parent makes its own check when super.unbind runs at
    // the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_f_dcode_wide_data = null;
    target.iv_f_dcode_wide_plus = null;
    target.iv_f_dcode_wide_minus = null;
    target.tv_f_dcode_high_data = null;
    target.iv_f_dcode_high_plus = null;
    target.iv_f_dcode_high_minus = null;

    super.unbind();
  }
}
