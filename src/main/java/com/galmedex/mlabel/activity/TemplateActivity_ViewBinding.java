/*
 * Fills TemplateActivity's sb_template_list from the given view tree through ViewBindingUtils,
 * matched by its layout id, and clears it on unbind.
 */
package com.galmedex.mlabel.activity;

import android.view.View;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.ScrollBarView;

import viewbinding.ViewBindingUtils;

public class TemplateActivity_ViewBinding implements Unbinder {
  private TemplateActivity target;

  public TemplateActivity_ViewBinding(TemplateActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public TemplateActivity_ViewBinding(TemplateActivity target, View source) {
    this.target = target;

    target.sb_template_list = ViewBindingUtils.findRequiredViewAsType(source, R.id.sb_template_list, "field 'sb_template_list'", ScrollBarView.class);
  }

  @Override
  public void unbind() {
    TemplateActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_template_list = null;
  }
}
