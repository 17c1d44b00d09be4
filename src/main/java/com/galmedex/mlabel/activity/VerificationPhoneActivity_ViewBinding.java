/*
 * Fills VerificationPhoneActivity's five text fields and its root view from the given view tree
 * through ViewBindingUtils, matching each by its layout id, and clears them again on unbind.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
  private VerificationPhoneActivity target;

  /**
   * The one-argument form searches the activity window's decor view, which holds the layout only
   * after setContentView has run.
   */
  public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target, View source) {
    this.target = target;

    // The quoted field name is passed along with each lookup so that a failed lookup can name the
    // field.
    target.et_verification_input_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_verification_input_code, "field 'et_verification_input_code'", EditText.class);
    target.et_verification_register_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_verification_register_code, "field 'et_verification_register_code'", EditText.class);
    target.tv_verification_send_code = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_verification_send_code, "field 'tv_verification_send_code'", TextView.class);
    target.tv_verification_determine = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_verification_determine, "field 'tv_verification_determine'", TextView.class);
    target.tv_verification_phone_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_verification_phone_back, "field 'tv_verification_phone_back'", TextView.class);
    // root is kept as a plain View, because the activity uses it only as the popup anchor.
    target.root = ViewBindingUtils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of clearing again.
    VerificationPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its views once bindings end.
    target.et_verification_input_code = null;
    target.et_verification_register_code = null;
    target.tv_verification_send_code = null;
    target.tv_verification_determine = null;
    target.tv_verification_phone_back = null;
    target.root = null;
  }
}
