/*
 * Connects the three fields of SendMsgPhoneNumberFragment to their views by id and releases them.
 * The constructor finds each id in the source view as its declared widget type. unbind nulls the
 * fields and the stored target.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class SendMsgPhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * This field is cleared by the first unbind and is what shows the bindings are gone.
   */
  private SendMsgPhoneNumberFragment target;

  public SendMsgPhoneNumberFragment_ViewBinding(SendMsgPhoneNumberFragment target,
      View source) {
    this.target = target;

    target.et_f_send_msg_botton = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_f_send_msg_botton, "field \'et_f_send_msg_botton\'", EditText.class);
    target.tv_f_send_msg_botton = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_send_msg_botton, "field \'tv_f_send_msg_botton\'", TextView.class);
    target.tv_f_send_msg_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_send_msg_back, "field \'tv_f_send_msg_back\'", TextView.class);
  }

  @Override
  public void unbind() {
    SendMsgPhoneNumberFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_f_send_msg_botton = null;
    target.tv_f_send_msg_botton = null;
    target.tv_f_send_msg_back = null;
  }
}
