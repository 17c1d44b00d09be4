/*
 * Connects SettingSizeFragment's three view fields to views found by id in a source view, and
 * nulls them again in unbind. The constructor must run before the fragment touches those fields.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class SettingSizeFragment_ViewBinding implements Unbinder {
  private SettingSizeFragment target;

  public SettingSizeFragment_ViewBinding(SettingSizeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks each id up in source and casts it to the given class. The
    // quoted field name goes into the error raised when the view is missing or of another type.
    target.et_f_setting_size_w = Utils.findRequiredViewAsType(source, R.id.et_f_setting_size_w, "field 'et_f_setting_size_w'", EditText.class);
    target.tv_f_setting_size_h = Utils.findRequiredViewAsType(source, R.id.tv_f_setting_size_h, "field 'tv_f_setting_size_h'", EditText.class);
    target.btn_f_setting_size_determine = Utils.findRequiredViewAsType(source, R.id.btn_f_setting_size_determine, "field 'btn_f_setting_size_determine'", Button.class);
  }

  @Override
  public void unbind() {
    SettingSizeFragment target = this.target;
    // Holding target in a local and nulling this.target makes a second unbind throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_f_setting_size_w = null;
    target.tv_f_setting_size_h = null;
    target.btn_f_setting_size_determine = null;
  }
}
