/*
 * Binds TempListActivity's view fields to the views of its layout and clears them again, in
 * ButterKnife's form. The field vp_a_temp is found under the ID vp_a_main, so the field and ID
 * names differ here. Each lookup casts the view to the field's type and fails if the view is
 * missing.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TempListActivity_ViewBinding implements Unbinder {
  private TempListActivity target;

  public TempListActivity_ViewBinding(TempListActivity target) {
    // The search starts at the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TempListActivity_ViewBinding(TempListActivity target, View source) {
    this.target = target;

    target.vp_a_temp = Utils.findRequiredViewAsType(source, R.id.vp_a_main, "field 'vp_a_temp'", ViewPager.class);
    target.rg_a_option = Utils.findRequiredViewAsType(source, R.id.rg_a_option, "field 'rg_a_option'", RadioGroup.class);
    target.rb_a_system_cloud_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_system_cloud_temp, "field 'rb_a_system_cloud_temp'", RadioButton.class);
    target.rb_a_user_cloud_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_user_cloud_temp, "field 'rb_a_user_cloud_temp'", RadioButton.class);
    target.rb_a_local_temp = Utils.findRequiredViewAsType(source, R.id.rb_a_local_temp, "field 'rb_a_local_temp'", RadioButton.class);
    target.iv_a_slide_strip = Utils.findRequiredViewAsType(source, R.id.iv_a_slide_strip, "field 'iv_a_slide_strip'", ImageView.class);
    target.ll_a_temp_back = Utils.findRequiredViewAsType(source, R.id.ll_a_temp_back, "field 'll_a_temp_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TempListActivity target = this.target;
    // A repeated unbind() finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call fails at the check above.
    this.target = null;

    target.vp_a_temp = null;
    target.rg_a_option = null;
    target.rb_a_system_cloud_temp = null;
    target.rb_a_user_cloud_temp = null;
    target.rb_a_local_temp = null;
    target.iv_a_slide_strip = null;
    target.ll_a_temp_back = null;
  }
}
