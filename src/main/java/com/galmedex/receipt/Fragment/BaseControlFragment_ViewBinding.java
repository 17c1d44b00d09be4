/*
 * Looks up BaseControlFragment's four move and underline views in the fragment's root view by
 * resource id and stores them in its fields. unbind clears them again.
 * DCodeControlFragment_ViewBinding and DataControlFragment_ViewBinding build on it through their
 * parent bindings.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class BaseControlFragment_ViewBinding implements Unbinder {
  private BaseControlFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must
   * contain all four views.
   */
  public BaseControlFragment_ViewBinding(BaseControlFragment target, View source) {
    this.target = target;

    target.iv_f_base_control_move_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_move_plus, "field 'iv_f_base_control_move_plus'", ImageView.class);
    target.iv_f_base_control_move_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_move_minus, "field 'iv_f_base_control_move_minus'", ImageView.class);
    target.ll_f_base_control_underline = Utils.findRequiredViewAsType(source, R.id.ll_f_base_control_underline, "field 'll_f_base_control_underline'", LinearLayout.class);
    target.iv_f_base_control_set_underline = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_set_underline, "field 'iv_f_base_control_set_underline'", ImageView.class);
  }

  @Override
  public void unbind() {
    BaseControlFragment target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_f_base_control_move_plus = null;
    target.iv_f_base_control_move_minus = null;
    target.ll_f_base_control_underline = null;
    target.iv_f_base_control_set_underline = null;
  }
}
