/*
 * Connects LoginFragment's four @BindView fields (account, password, login and forgot-password
 * views) to views found by id in the inflated layout, and sets them back to null on unbind.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type.
    target.et_login_account_name = Utils.findRequiredViewAsType(source, R.id.et_login_account_name, "field 'et_login_account_name'", EditText.class);
    target.et_login_password = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'et_login_password'", EditText.class);
    target.tv_login_login = Utils.findRequiredViewAsType(source, R.id.tv_login_login, "field 'tv_login_login'", TextView.class);
    target.tv_login_forget_password = Utils.findRequiredViewAsType(source, R.id.tv_login_forget_password, "field 'tv_login_forget_password'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A repeated unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_login_account_name = null;
    target.et_login_password = null;
    target.tv_login_login = null;
    target.tv_login_forget_password = null;
  }
}
