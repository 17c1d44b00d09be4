/*
 * Binds LocalTempFragment's folder list, template list and new-folder button by id, and nulls them
 * again on unbind. Unlike the control fragment bindings, it implements Unbinder directly, so there
 * is no base binding to call first or last.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class LocalTempFragment_ViewBinding implements Unbinder {
  private LocalTempFragment target;

  public LocalTempFragment_ViewBinding(LocalTempFragment target, View source) {
    this.target = target;

    target.lv_f_temp_folder_list = Utils.findRequiredViewAsType(source, R.id.lv_f_temp_folder_list, "field 'lv_f_temp_folder_list'", ListView.class);
    target.rv_f_temp_file_list = Utils.findRequiredViewAsType(source, R.id.rv_f_temp_file_list, "field 'rv_f_temp_file_list'", RecyclerView.class);
    target.tv_f_edit_folders = Utils.findRequiredViewAsType(source, R.id.tv_f_edit_folders, "field 'tv_f_edit_folders'", TextView.class);
  }

  @Override
  public void unbind() {
    LocalTempFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_f_temp_folder_list = null;
    target.rv_f_temp_file_list = null;
    target.tv_f_edit_folders = null;
  }
}
