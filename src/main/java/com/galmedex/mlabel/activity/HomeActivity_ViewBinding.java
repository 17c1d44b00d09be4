/*
 * Assigns HomeActivity's view fields by looking up each view by ID, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches the given root. Each lookup is given the field's description string, and typed
 * lookups also get the expected class. unbind clears the stored target before nulling each field,
 * so a second call throws IllegalStateException.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.labelview.LabelView;

import viewbinding.ViewBindingUtils;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private HomeActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // root and v_home_new_label_param use the untyped lookup because both fields are declared as
    // plain View.
    target.root = ViewBindingUtils.findRequiredView(source, R.id.root, "field 'root'");
    target.label_view = ViewBindingUtils.findRequiredViewAsType(source, R.id.label_view, "field 'label_view'", LabelView.class);
    target.tv_main_bluetooth = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_main_bluetooth, "field 'tv_main_bluetooth'", TextView.class);
    target.ill_main_setting = ViewBindingUtils.findRequiredViewAsType(source, R.id.ill_main_setting, "field 'ill_main_setting'", LinearLayout.class);
    target.tv_main_title = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_main_title, "field 'tv_main_title'", TextView.class);
    target.tv_home_print_label = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_print_label, "field 'tv_home_print_label'", TextView.class);
    target.tv_home_new_label = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_new_label, "field 'tv_home_new_label'", TextView.class);
    target.tv_home_label_model = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_model, "field 'tv_home_label_model'", TextView.class);
    target.tv_home_scan = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_scan, "field 'tv_home_scan'", TextView.class);
    target.v_home_new_label_param = ViewBindingUtils.findRequiredView(source, R.id.v_home_new_label_param, "field 'v_home_new_label_param'");
    target.ll_home_new_label_param = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_home_new_label_param, "field 'll_home_new_label_param'", LinearLayout.class);
    target.tv_home_label_name = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_name, "field 'tv_home_label_name'", TextView.class);
    target.tv_home_label_width = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_width, "field 'tv_home_label_width'", TextView.class);
    target.tv_home_label_height = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_height, "field 'tv_home_label_height'", TextView.class);
    target.tv_home_label_basic_determine = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_basic_determine, "field 'tv_home_label_basic_determine'", TextView.class);
    target.tv_home_label_basic_cancel = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_home_label_basic_cancel, "field 'tv_home_label_basic_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields so a repeat call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.label_view = null;
    target.tv_main_bluetooth = null;
    target.ill_main_setting = null;
    target.tv_main_title = null;
    target.tv_home_print_label = null;
    target.tv_home_new_label = null;
    target.tv_home_label_model = null;
    target.tv_home_scan = null;
    target.v_home_new_label_param = null;
    target.ll_home_new_label_param = null;
    target.tv_home_label_name = null;
    target.tv_home_label_width = null;
    target.tv_home_label_height = null;
    target.tv_home_label_basic_determine = null;
    target.tv_home_label_basic_cancel = null;
  }
}
