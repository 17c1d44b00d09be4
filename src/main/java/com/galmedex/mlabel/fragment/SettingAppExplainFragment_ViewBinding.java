/*
 * Connects the five fields of SettingAppExplainFragment, a WebView and four TextViews, to their
 * views by id, and releases them. The constructor finds each id in the source view as the declared
 * class. unbind nulls every field and the stored target.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class SettingAppExplainFragment_ViewBinding implements Unbinder {
  /**
   * This field is null once unbind has run, and unbind checks it first.
   */
  private SettingAppExplainFragment target;

  public SettingAppExplainFragment_ViewBinding(SettingAppExplainFragment target, View source) {
    this.target = target;

    // The WebView is looked up with WebView.class; the other four fields use TextView.class.
    target.wv_f_app_explain = ViewBindingUtils.findRequiredViewAsType(source, R.id.wv_f_app_explain, "field \'wv_f_app_explain\'", WebView.class);
    target.tv_setting_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_setting_back, "field \'tv_setting_back\'", TextView.class);
    target.tv_f_setting_app_explain_basic_print = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_basic_print, "field \'tv_f_setting_app_explain_basic_print\'", TextView.class);
    target.tv_f_setting_app_explain_attribute = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_attribute, "field \'tv_f_setting_app_explain_attribute\'", TextView.class);
    target.tv_f_setting_app_explain_serialize = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_serialize, "field \'tv_f_setting_app_explain_serialize\'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAppExplainFragment target = this.target;
    // Calling unbind again after the first time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_f_app_explain = null;
    target.tv_setting_back = null;
    target.tv_f_setting_app_explain_basic_print = null;
    target.tv_f_setting_app_explain_attribute = null;
    target.tv_f_setting_app_explain_serialize = null;
  }
}
