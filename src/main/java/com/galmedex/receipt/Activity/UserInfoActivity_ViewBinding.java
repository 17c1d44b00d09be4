/*
 * Binds the single back-area field of UserInfoActivity to its LinearLayout by id, throwing if the
 * view is missing or of another type, and nulls it on unbind; a second unbind throws.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.ll_a_user_info_back = Utils.findRequiredViewAsType(source, R.id.ll_a_user_info_back, "field 'll_a_user_info_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_a_user_info_back = null;
  }
}
