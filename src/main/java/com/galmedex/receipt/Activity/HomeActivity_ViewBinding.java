/*
 * Connects the five @BindView fields of HomeActivity to the views with matching ids, looking each
 * one up under a root view with Butter Knife's findRequiredViewAsType. unbind sets all five back
 * to null. A missing id or a wrong view class throws during construction, and unbind may be called
 * only once.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Because the decor view is the root, the home layout has to be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.rl_add_template = Utils.findRequiredViewAsType(source, R.id.rl_add_template, "field 'rl_add_template'", RelativeLayout.class);
    target.rl_a_temp_list = Utils.findRequiredViewAsType(source, R.id.rl_a_temp_list, "field 'rl_a_temp_list'", RelativeLayout.class);
    target.rl_a_user_manage = Utils.findRequiredViewAsType(source, R.id.rl_a_user_manage, "field 'rl_a_user_manage'", RelativeLayout.class);
    target.iv_a_home_set_up = Utils.findRequiredViewAsType(source, R.id.iv_a_home_set_up, "field 'iv_a_home_set_up'", ImageView.class);
    target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released before the fields are reset, so this object stops referencing the activity.
    this.target = null;

    target.rl_add_template = null;
    target.rl_a_temp_list = null;
    target.rl_a_user_manage = null;
    target.iv_a_home_set_up = null;
    target.tv_home_title = null;
  }
}
