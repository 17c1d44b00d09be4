/*
 * Binds the six views of the registration screen onto a UserRegisterActivity's fields and later
 * releases them. The two-argument constructor finds each id under the given source view and writes
 * the result straight into the activity's package-visible field. unbind sets each of those fields
 * back to null and drops the held target.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class UserRegisterActivity_ViewBinding implements Unbinder {

  private UserRegisterActivity target;

  /**
   * Uses the window's decor view as the lookup root, which covers the whole content the activity
   * set.
   */
  public UserRegisterActivity_ViewBinding(UserRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserRegisterActivity_ViewBinding(UserRegisterActivity target, View source) {
    this.target = target;

    // Each call also passes a label naming the field being filled, along with the expected view
    // class.
    target.btn_a_user_register = ViewBindingUtils.findViewAs(source, R.id.btn_a_user_register, "field 'btn_a_user_register'", Button.class);
    target.ll_a_user_register_back = ViewBindingUtils.findViewAs(source, R.id.ll_a_user_register_back, "field 'll_a_user_register_back'", LinearLayout.class);
    target.et_a_user_register_registerCode = ViewBindingUtils.findViewAs(source, R.id.et_a_user_register_registerCode, "field 'et_a_user_register_registerCode'", EditText.class);
    target.et_a_user_register_password = ViewBindingUtils.findViewAs(source, R.id.et_a_user_register_password, "field 'et_a_user_register_password'", EditText.class);
    target.et_a_user_register_account = ViewBindingUtils.findViewAs(source, R.id.et_a_user_register_account, "field 'et_a_user_register_account'", EditText.class);
    target.et_a_user_register_name = ViewBindingUtils.findViewAs(source, R.id.et_a_user_register_name, "field 'et_a_user_register_name'", EditText.class);
  }

  @Override
  public void unbind() {
    UserRegisterActivity target = this.target;
    // Because this.target is set to null right after this check, a second unbind call throws
    // IllegalStateException instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_a_user_register = null;
    target.ll_a_user_register_back = null;
    target.et_a_user_register_registerCode = null;
    target.et_a_user_register_password = null;
    target.et_a_user_register_account = null;
    target.et_a_user_register_name = null;
  }
}
