/*
 * Binds the five annotated views of SettingPaperFragment from the given root and clears them again
 * in unbind. A lookup throws if an id is missing or its view has another class. unbind may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class SettingPaperFragment_ViewBinding implements Unbinder {
  private SettingPaperFragment target;

  public SettingPaperFragment_ViewBinding(SettingPaperFragment target, View source) {
    this.target = target;

    target.tv_f_setting_paper_surplus = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_paper_surplus, "field 'tv_f_setting_paper_surplus'", TextView.class);
    target.tv_f_setting_paper_already = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_paper_already, "field 'tv_f_setting_paper_already'", TextView.class);
    target.et_f_setting_paper_total = Utils.findRequiredViewAsType(source, R.id.et_f_setting_paper_total, "field 'et_f_setting_paper_total'", EditText.class);
    target.btn_f_setting_paper_determine = Utils.findRequiredViewAsType(source, R.id.btn_f_setting_paper_determine, "field 'btn_f_setting_paper_determine'", Button.class);
    target.tv_setting_back = Utils.findRequiredViewAsType(source, R.id.tv_setting_back, "field 'tv_setting_back'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's click handlers must not run, because every field
    // they use is now null.
    target.tv_f_setting_paper_surplus = null;
    target.tv_f_setting_paper_already = null;
    target.et_f_setting_paper_total = null;
    target.btn_f_setting_paper_determine = null;
    target.tv_setting_back = null;
  }
}
