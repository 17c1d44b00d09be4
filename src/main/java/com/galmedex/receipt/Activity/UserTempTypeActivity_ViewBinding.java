package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

/**
 * Binds the four template type views by id. Unbind nulls them so these fields no longer hold the
 * views.
 */
public class UserTempTypeActivity_ViewBinding implements Unbinder {

  private UserTempTypeActivity target;

  /**
   * The root is the decor view, so the layout must be set before this runs.
   */
  public UserTempTypeActivity_ViewBinding(UserTempTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserTempTypeActivity_ViewBinding(UserTempTypeActivity target, View source) {
    this.target = target;

    target.rv_a_user_temp_type_list = ViewBindingUtils.findViewAs(source, R.id.rv_a_user_temp_type_list, "field 'rv_a_user_temp_type_list'", RecyclerView.class);
    target.ll_a_user_temp_type_back = ViewBindingUtils.findViewAs(source, R.id.ll_a_user_temp_type_back, "field 'll_a_user_temp_type_back'", LinearLayout.class);
    target.tv_a_user_temp_type_add = ViewBindingUtils.findViewAs(source, R.id.tv_a_user_temp_type_add, "field 'tv_a_user_temp_type_add'", TextView.class);
    target.tv_a_user_temp_type_determine = ViewBindingUtils.findViewAs(source, R.id.tv_a_user_temp_type_determine, "field 'tv_a_user_temp_type_determine'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTempTypeActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_a_user_temp_type_list = null;
    target.ll_a_user_temp_type_back = null;
    target.tv_a_user_temp_type_add = null;
    target.tv_a_user_temp_type_determine = null;
  }
}
