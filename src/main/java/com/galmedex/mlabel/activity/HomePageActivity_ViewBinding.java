/*
 * Finds each annotated view of HomePageActivity by its id in a source view, assigns it to the
 * matching field, and clears all those fields again on unbind. The one-argument constructor uses
 * the window's decor view as the source, so it must run after setContentView.
 * findRequiredViewAsType throws when an id is missing or the view has a different type, and the
 * quoted field description appears in the error message.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.NoScrollViewPager;

public class HomePageActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind; this is the flag unbind checks.
   */
  private HomePageActivity target;

  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // The decor view contains the whole content layout, so every id below is searched in the full
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout set before binding, or construction fails at that field.
    target.ll_a_homepage_homepage = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_homepage, "field 'll_a_homepage_homepage'", LinearLayout.class);
    target.ll_a_homepage_label = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_label, "field 'll_a_homepage_label'", LinearLayout.class);
    target.ll_a_homepage_settings = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_settings, "field 'll_a_homepage_settings'", LinearLayout.class);
    target.rl_a_homepage_root = Utils.findRequiredViewAsType(source, R.id.rl_a_homepage_root, "field 'rl_a_homepage_root'", RelativeLayout.class);
    target.ll_a_homepage_scan_temp = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_scan_temp, "field 'll_a_homepage_scan_temp'", LinearLayout.class);
    target.iv_a_homepage_homepage = Utils.findRequiredViewAsType(source, R.id.iv_a_homepage_homepage, "field 'iv_a_homepage_homepage'", ImageView.class);
    target.iv_a_homepage_label = Utils.findRequiredViewAsType(source, R.id.iv_a_homepage_label, "field 'iv_a_homepage_label'", ImageView.class);
    target.iv_a_homepage_settings = Utils.findRequiredViewAsType(source, R.id.iv_a_homepage_settings, "field 'iv_a_homepage_settings'", ImageView.class);
    target.iv_a_homepage_create = Utils.findRequiredViewAsType(source, R.id.iv_a_homepage_create, "field 'iv_a_homepage_create'", ImageView.class);
    // findRequiredView is used here with no type check, because this field is declared as a plain
    // View.
    target.v_home_new_label_param = Utils.findRequiredView(source, R.id.v_home_new_label_param, "field 'v_home_new_label_param'");
    target.ll_home_new_label_param1 = Utils.findRequiredViewAsType(source, R.id.ll_home_new_label_param1, "field 'll_home_new_label_param1'", LinearLayout.class);
    target.tv_home_label_name = Utils.findRequiredViewAsType(source, R.id.tv_home_label_name, "field 'tv_home_label_name'", TextView.class);
    target.tv_home_label_width = Utils.findRequiredViewAsType(source, R.id.tv_home_label_width, "field 'tv_home_label_width'", TextView.class);
    target.tv_home_label_height = Utils.findRequiredViewAsType(source, R.id.tv_home_label_height, "field 'tv_home_label_height'", TextView.class);
    target.tv_home_label_basic_determine = Utils.findRequiredViewAsType(source, R.id.tv_home_label_basic_determine, "field 'tv_home_label_basic_determine'", TextView.class);
    target.tv_home_label_basic_cancel = Utils.findRequiredViewAsType(source, R.id.tv_home_label_basic_cancel, "field 'tv_home_label_basic_cancel'", TextView.class);
    target.vp_a_homepage = Utils.findRequiredViewAsType(source, R.id.vp_a_homepage, "field 'vp_a_homepage'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    HomePageActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the instance counts as unbound from here on.
    this.target = null;

    // After this, every bound view field of the activity reads null, so nothing that runs later
    // may touch them.
    target.ll_a_homepage_homepage = null;
    target.ll_a_homepage_label = null;
    target.ll_a_homepage_settings = null;
    target.rl_a_homepage_root = null;
    target.ll_a_homepage_scan_temp = null;
    target.iv_a_homepage_homepage = null;
    target.iv_a_homepage_label = null;
    target.iv_a_homepage_settings = null;
    target.iv_a_homepage_create = null;
    target.v_home_new_label_param = null;
    target.ll_home_new_label_param1 = null;
    target.tv_home_label_name = null;
    target.tv_home_label_width = null;
    target.tv_home_label_height = null;
    target.tv_home_label_basic_determine = null;
    target.tv_home_label_basic_cancel = null;
    target.vp_a_homepage = null;
  }
}
