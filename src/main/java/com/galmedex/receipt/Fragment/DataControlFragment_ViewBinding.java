/*
 * Binds the two format rows and their icons after the parent constructor has bound the
 * TextControlFragment views. unbind clears these four and then hands off to the parent.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class DataControlFragment_ViewBinding extends TextControlFragment_ViewBinding {
  private DataControlFragment target;

  public DataControlFragment_ViewBinding(DataControlFragment target, View source) {
    // The parent binds its views first, so all inherited fields are set before these four.
    super(target, source);

    this.target = target;

    target.ll_f_data_set_time = Utils.findRequiredViewAsType(source, R.id.ll_f_data_set_time, "field 'll_f_data_set_time'", LinearLayout.class);
    target.iv_f_data_set_time = Utils.findRequiredViewAsType(source, R.id.iv_f_data_set_time, "field 'iv_f_data_set_time'", ImageView.class);
    target.ll_f_data_set_data = Utils.findRequiredViewAsType(source, R.id.ll_f_data_set_data, "field 'll_f_data_set_data'", LinearLayout.class);
    target.iv_f_data_set_data = Utils.findRequiredViewAsType(source, R.id.iv_f_data_set_data, "field 'iv_f_data_set_data'", ImageView.class);
  }

  @Override
  public void unbind() {
    DataControlFragment target = this.target;
    // A second unbind throws here, before the parent's own check is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_f_data_set_time = null;
    target.iv_f_data_set_time = null;
    target.ll_f_data_set_data = null;
    target.iv_f_data_set_data = null;

    super.unbind();
  }
}
