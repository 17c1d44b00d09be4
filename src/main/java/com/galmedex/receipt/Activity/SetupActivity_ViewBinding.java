/*
 * Binds SetupActivity's view fields to the views of its layout and clears them again, in the form
 * ButterKnife uses. The one-argument constructor searches the window's decor view, so it must run
 * after the activity's content view is set. The two-argument form looks up each ID under the given
 * view, casts the result to the field's type and fails if a view is missing. unbind() may be
 * called only once per binding.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  public SetupActivity_ViewBinding(SetupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    // Each lookup puts the field name in its message, so a missing or wrongly typed view in
    // activity_setup reports the field that could not be bound.
    target.ll_a_setup_back = Utils.findRequiredViewAsType(source, R.id.ll_a_setup_back, "field 'll_a_setup_back'", LinearLayout.class);
    target.ll_a_set_up_threshold = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_threshold, "field 'll_a_set_up_threshold'", LinearLayout.class);
    target.tv_a_threshold = Utils.findRequiredViewAsType(source, R.id.tv_a_threshold, "field 'tv_a_threshold'", TextView.class);
    target.ll_a_set_up_printer_code = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_printer_code, "field 'll_a_set_up_printer_code'", LinearLayout.class);
    target.tv_a_printer_code = Utils.findRequiredViewAsType(source, R.id.tv_a_printer_code, "field 'tv_a_printer_code'", TextView.class);
    target.ll_a_set_up_instruction_test_moder = Utils.findRequiredViewAsType(source, R.id.ll_a_set_up_instruction_test_moder, "field 'll_a_set_up_instruction_test_moder'", LinearLayout.class);
    target.ll_a_settings_label_mode = Utils.findRequiredViewAsType(source, R.id.ll_a_settings_label_mode, "field 'll_a_settings_label_mode'", LinearLayout.class);
    target.ll_setting_cut_or_not = Utils.findRequiredViewAsType(source, R.id.ll_setting_cut_or_not, "field 'll_setting_cut_or_not'", LinearLayout.class);
    target.iv_setting_small_icon = Utils.findRequiredViewAsType(source, R.id.iv_setting_small_icon, "field 'iv_setting_small_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetupActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are nulled, so any later unbind() fails at the check
    // above.
    this.target = null;

    target.ll_a_setup_back = null;
    target.ll_a_set_up_threshold = null;
    target.tv_a_threshold = null;
    target.ll_a_set_up_printer_code = null;
    target.tv_a_printer_code = null;
    target.ll_a_set_up_instruction_test_moder = null;
    target.ll_a_settings_label_mode = null;
    target.ll_setting_cut_or_not = null;
    target.iv_setting_small_icon = null;
  }
}
