/*
 * Binds the five login-screen views onto the fields of a UserLoginActivity and clears them again.
 * The constructor finds each view by its id under a source view and assigns it to the matching
 * field. unbind nulls those fields and can run only once per binding.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class UserLoginActivity_ViewBinding implements Unbinder {

  private UserLoginActivity target;

  /**
   * With no source given, lookups start from the activity window's decor view, so the layout must
   * already be set on the window.
   */
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserLoginActivity_ViewBinding(UserLoginActivity target, View source) {
    this.target = target;

    target.et_a_user_login_account = ViewBindingUtils.findViewAs(source, R.id.et_a_user_login_account, "field 'et_a_user_login_account'", EditText.class);
    target.et_a_user_login_password = ViewBindingUtils.findViewAs(source, R.id.et_a_user_login_password, "field 'et_a_user_login_password'", EditText.class);
    target.btn_a_user_login = ViewBindingUtils.findViewAs(source, R.id.btn_a_user_login, "field 'btn_a_user_login'", Button.class);
    target.btn_a_go_user_register = ViewBindingUtils.findViewAs(source, R.id.btn_a_go_user_register, "field 'btn_a_go_user_register'", Button.class);
    target.ll_a_user_login_back = ViewBindingUtils.findViewAs(source, R.id.ll_a_user_login_back, "field 'll_a_user_login_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_a_user_login_account = null;
    target.et_a_user_login_password = null;
    target.btn_a_user_login = null;
    target.btn_a_go_user_register = null;
    target.ll_a_user_login_back = null;
  }
}
