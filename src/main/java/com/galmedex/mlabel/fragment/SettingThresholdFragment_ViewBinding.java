/*
 * Binds SettingThresholdFragment's edit field and button to views looked up by id in a source
 * view, and nulls both in unbind. Because target is cleared on the first unbind, a second call
 * throws IllegalStateException.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class SettingThresholdFragment_ViewBinding implements Unbinder {
  private SettingThresholdFragment target;

  public SettingThresholdFragment_ViewBinding(SettingThresholdFragment target, View source) {
    this.target = target;

    // A view missing from source, or of another type, makes findRequiredViewAsType fail with the
    // quoted field name in its message.
    target.et_f_setting_threshold = Utils.findRequiredViewAsType(source, R.id.et_f_setting_threshold, "field 'et_f_setting_threshold'", EditText.class);
    target.btn_f_setting_threshold_determine = Utils.findRequiredViewAsType(source, R.id.btn_f_setting_threshold_determine, "field 'btn_f_setting_threshold_determine'", Button.class);
  }

  @Override
  public void unbind() {
    SettingThresholdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_f_setting_threshold = null;
    target.btn_f_setting_threshold_determine = null;
  }
}
