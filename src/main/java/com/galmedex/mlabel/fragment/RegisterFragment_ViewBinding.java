/*
 * Connects the seven fields of RegisterFragment to their views by id and releases them again. The
 * constructor looks up each id in the inflated source view as the declared widget type and assigns
 * it to the matching field. unbind nulls the same seven fields and the stored target.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until the first unbind; the null then marks the bindings as
   * cleared.
   */
  private RegisterFragment target;

  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    this.target = target;

    // Each lookup takes the view id, a field description and the expected widget class.
    target.et_register_account_name = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_register_account_name, "field \'et_register_account_name\'", EditText.class);
    target.et_register_password = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_register_password, "field \'et_register_password\'", EditText.class);
    target.tv_register_confirm = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_register_confirm, "field \'tv_register_confirm\'", TextView.class);
    target.tv_f_register_get_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_register_get_code, "field \'tv_f_register_get_code\'", TextView.class);
    target.et_f_register_verified = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_f_register_verified, "field \'et_f_register_verified\'", EditText.class);
    target.et_register_invite_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_register_invite_code, "field \'et_register_invite_code\'", EditText.class);
    target.ll_f_verification_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_f_verification_code, "field \'ll_f_verification_code\'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_register_account_name = null;
    target.et_register_password = null;
    target.tv_register_confirm = null;
    target.tv_f_register_get_code = null;
    target.et_f_register_verified = null;
    target.et_register_invite_code = null;
    target.ll_f_verification_code = null;
  }
}
