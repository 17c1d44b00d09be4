/*
 * Binds SystemTempFragment's five view fields to views found by id in the source view. Each view
 * is required and checked against its type, so a missing or mismatched view fails at bind time.
 * unbind nulls the same fields and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class SystemTempFragment_ViewBinding implements Unbinder {
  private SystemTempFragment target;

  public SystemTempFragment_ViewBinding(SystemTempFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.lv_f_temp_folder_list = Utils.findRequiredViewAsType(source, R.id.lv_f_temp_folder_list, "field 'lv_f_temp_folder_list'", ListView.class);
    target.rv_f_temp_file_list = Utils.findRequiredViewAsType(source, R.id.rv_f_temp_file_list, "field 'rv_f_temp_file_list'", RecyclerView.class);
    target.tv_f_edit_folders = Utils.findRequiredViewAsType(source, R.id.tv_f_edit_folders, "field 'tv_f_edit_folders'", TextView.class);
    target.ll_f_go_login = Utils.findRequiredViewAsType(source, R.id.ll_f_go_login, "field 'll_f_go_login'", LinearLayout.class);
    target.tv_f_go_login = Utils.findRequiredViewAsType(source, R.id.tv_f_go_login, "field 'tv_f_go_login'", TextView.class);
  }

  @Override
  public void unbind() {
    SystemTempFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_f_temp_folder_list = null;
    target.rv_f_temp_file_list = null;
    target.tv_f_edit_folders = null;
    target.ll_f_go_login = null;
    target.tv_f_go_login = null;
  }
}
