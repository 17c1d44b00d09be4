/*
 * Binds the prompt ViewStub of TemplateSystemFragment from the root view by its id, and clears
 * that field again on unbind.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class TemplateSystemFragment_ViewBinding implements Unbinder {
  private TemplateSystemFragment target;

  public TemplateSystemFragment_ViewBinding(TemplateSystemFragment target, View source) {
    this.target = target;

    target.vs_f_temp_prompt = Utils.findRequiredViewAsType(source, R.id.vs_f_temp_prompt, "field 'vs_f_temp_prompt'", ViewStub.class);
  }

  @Override
  public void unbind() {
    TemplateSystemFragment target = this.target;
    // A second unbind throws, because the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vs_f_temp_prompt = null;
  }
}
