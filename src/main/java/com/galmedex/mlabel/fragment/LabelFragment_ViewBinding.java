/*
 * Connects LabelFragment's seven @BindView fields to views found by id in the inflated layout, and
 * sets them back to null on unbind. Each lookup must succeed before the fragment can use its
 * views.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.ScrollBarView;

public class LabelFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards.
   */
  private LabelFragment target;

  public LabelFragment_ViewBinding(LabelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted field name appears in that error.
    target.label_fragment_status_bar = Utils.findRequiredViewAsType(source, R.id.label_fragment_status_bar, "field 'label_fragment_status_bar'", RelativeLayout.class);
    target.vp_template = Utils.findRequiredViewAsType(source, R.id.vp_homepage_template, "field 'vp_template'", ViewPager.class);
    target.rb_template_system = Utils.findRequiredViewAsType(source, R.id.rb_homepage_template_system, "field 'rb_template_system'", RadioButton.class);
    target.rb_template_own = Utils.findRequiredViewAsType(source, R.id.rb_homepage_template_own, "field 'rb_template_own'", RadioButton.class);
    target.rb_template_user_cloud = Utils.findRequiredViewAsType(source, R.id.rb_homepage_template_user_cloud, "field 'rb_template_user_cloud'", RadioButton.class);
    target.rg_homepage_template = Utils.findRequiredViewAsType(source, R.id.rg_homepage_template, "field 'rg_homepage_template'", RadioGroup.class);
    target.sb_template_list = Utils.findRequiredViewAsType(source, R.id.sb_homepage_template_list, "field 'sb_template_list'", ScrollBarView.class);
  }

  @Override
  public void unbind() {
    LabelFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind be detected above.
    this.target = null;

    // The fields are nulled so the fragment stops holding views once its layout is gone.
    target.label_fragment_status_bar = null;
    target.vp_template = null;
    target.rb_template_system = null;
    target.rb_template_own = null;
    target.rb_template_user_cloud = null;
    target.rg_homepage_template = null;
    target.sb_template_list = null;
  }
}
