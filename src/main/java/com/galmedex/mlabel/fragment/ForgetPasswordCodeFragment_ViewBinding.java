/*
 * Connects the nine @BindView fields of ForgetPasswordCodeFragment to views found under a source
 * view, and unbind sets each of them back to null. The binding holds its target only from
 * construction until the first unbind; a second unbind throws. It implements Unbinder directly, so
 * no superclass fields are bound or cleared, and the fragment's layout must supply every id listed
 * here.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class ForgetPasswordCodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private ForgetPasswordCodeFragment target;

  public ForgetPasswordCodeFragment_ViewBinding(ForgetPasswordCodeFragment target, View source) {
    this.target = target;

    // Any id missing from source, or bound to a view of another class, fails here with an
    // IllegalStateException that names the quoted field, so one bad id stops the whole binding.
    target.tv_f_forget_password_code_back = Utils.findRequiredViewAsType(source, R.id.tv_f_forget_password_code_back, "field 'tv_f_forget_password_code_back'", TextView.class);
    target.tv_f_forget_password_code_hint = Utils.findRequiredViewAsType(source, R.id.tv_f_forget_password_code_hint, "field 'tv_f_forget_password_code_hint'", TextView.class);
    target.et_f_forget_password_code_verified = Utils.findRequiredViewAsType(source, R.id.et_f_forget_password_code_verified, "field 'et_f_forget_password_code_verified'", EditText.class);
    target.bt_f_forget_password_code_get_code = Utils.findRequiredViewAsType(source, R.id.bt_f_forget_password_code_get_code, "field 'bt_f_forget_password_code_get_code'", Button.class);
    target.tv_f_forget_password_code_confirm = Utils.findRequiredViewAsType(source, R.id.tv_f_forget_password_code_confirm, "field 'tv_f_forget_password_code_confirm'", TextView.class);
    target.ll_forget_password_verification_code = Utils.findRequiredViewAsType(source, R.id.ll_forget_password_verification_code, "field 'll_forget_password_verification_code'", LinearLayout.class);
    target.ll_forget_password_change_password = Utils.findRequiredViewAsType(source, R.id.ll_forget_password_change_password, "field 'll_forget_password_change_password'", LinearLayout.class);
    target.et_forget_password_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_forget_password_confirm_password, "field 'et_forget_password_confirm_password'", EditText.class);
    target.et_forget_password_password = Utils.findRequiredViewAsType(source, R.id.et_forget_password_password, "field 'et_forget_password_password'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgetPasswordCodeFragment target = this.target;
    // The first unbind nulls target, so a second call finds null and throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the fragment with no references to the old views, so they can be
    // collected once the fragment's view is gone.
    target.tv_f_forget_password_code_back = null;
    target.tv_f_forget_password_code_hint = null;
    target.et_f_forget_password_code_verified = null;
    target.bt_f_forget_password_code_get_code = null;
    target.tv_f_forget_password_code_confirm = null;
    target.ll_forget_password_verification_code = null;
    target.ll_forget_password_change_password = null;
    target.et_forget_password_confirm_password = null;
    target.et_forget_password_password = null;
  }
}
