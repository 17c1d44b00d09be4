/*
 * Connects the app explanation screen's web view and its four text views to the fields of a
 * SettingAppExplainActivity, and clears them again later. The one-argument constructor looks the
 * views up under the activity window's decor view, while the two-argument constructor accepts any
 * root view. unbind() may run once per binding, and a second call throws.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class SettingAppExplainActivity_ViewBinding implements Unbinder {
  private SettingAppExplainActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SettingAppExplainActivity_ViewBinding(SettingAppExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingAppExplainActivity_ViewBinding(SettingAppExplainActivity target, View source) {
    this.target = target;

    target.wv_f_app_explain = Utils.findRequiredViewAsType(source, R.id.wv_f_app_explain, "field 'wv_f_app_explain'", WebView.class);
    target.tv_setting_back = Utils.findRequiredViewAsType(source, R.id.tv_setting_back, "field 'tv_setting_back'", TextView.class);
    target.tv_f_setting_app_explain_basic_print = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_basic_print, "field 'tv_f_setting_app_explain_basic_print'", TextView.class);
    target.tv_f_setting_app_explain_attribute = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_attribute, "field 'tv_f_setting_app_explain_attribute'", TextView.class);
    target.tv_f_setting_app_explain_serialize = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_app_explain_serialize, "field 'tv_f_setting_app_explain_serialize'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingAppExplainActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeated unbind call is stopped by
    // this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_f_app_explain = null;
    target.tv_setting_back = null;
    target.tv_f_setting_app_explain_basic_print = null;
    target.tv_f_setting_app_explain_attribute = null;
    target.tv_f_setting_app_explain_serialize = null;
  }
}
