/*
 * Connects the four fields of SettingFeedBackFragment to their views by id and releases them. The
 * constructor finds each id in the source view as its declared widget type. unbind nulls the
 * fields and the stored target.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class SettingFeedBackFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until the first unbind, which sets it to null.
   */
  private SettingFeedBackFragment target;

  public SettingFeedBackFragment_ViewBinding(SettingFeedBackFragment target, View source) {
    this.target = target;

    target.tv_setting_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_setting_back, "field \'tv_setting_back\'", TextView.class);
    target.et_f_setting_feed_opinion = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_f_setting_feed_opinion, "field \'et_f_setting_feed_opinion\'", EditText.class);
    target.et_f_setting_feed_contact = ViewBindingUtils.findRequiredViewAsType(source, R.id.et_f_setting_feed_contact, "field \'et_f_setting_feed_contact\'", EditText.class);
    // The submit control is bound as a Button, not a TextView like the back control.
    target.btn_f_setting_feed_submit = ViewBindingUtils.findRequiredViewAsType(source, R.id.btn_f_setting_feed_submit, "field \'btn_f_setting_feed_submit\'", Button.class);
  }

  @Override
  public void unbind() {
    SettingFeedBackFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_back = null;
    target.et_f_setting_feed_opinion = null;
    target.et_f_setting_feed_contact = null;
    target.btn_f_setting_feed_submit = null;
  }
}
