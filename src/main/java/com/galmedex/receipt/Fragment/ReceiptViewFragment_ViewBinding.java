/*
 * Binds the six status labels of ReceiptViewFragment by id and clears them on unbind. Unlike the
 * code-control binders it implements Unbinder directly, so there are no inherited fields to bind
 * and unbind ends without a superclass call. findRequiredViewAsType fails if an id is missing from
 * the inflated layout or is not a TextView.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import butterknife.internal.Utils;

public class ReceiptViewFragment_ViewBinding implements Unbinder {
  private ReceiptViewFragment target;

  public ReceiptViewFragment_ViewBinding(ReceiptViewFragment target, View source) {
    this.target = target;

    target.tv_f_cuttent_printer_name = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_printer_name, "field 'tv_f_cuttent_printer_name'", TextView.class);
    target.tv_f_current_connection_name = Utils.findRequiredViewAsType(source, R.id.tv_f_current_connection_name, "field 'tv_f_current_connection_name'", TextView.class);
    target.tv_f_current_connection = Utils.findRequiredViewAsType(source, R.id.tv_f_current_connection, "field 'tv_f_current_connection'", TextView.class);
    target.tv_f_cuttent_tempsize = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_tempsize, "field 'tv_f_cuttent_tempsize'", TextView.class);
    target.tv_f_change_line_num = Utils.findRequiredViewAsType(source, R.id.tv_f_change_line_num, "field 'tv_f_change_line_num'", TextView.class);
    target.tv_f_cuttent_tempname = Utils.findRequiredViewAsType(source, R.id.tv_f_cuttent_tempname, "field 'tv_f_cuttent_tempname'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiptViewFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.tv_f_cuttent_printer_name = null;
    target.tv_f_current_connection_name = null;
    target.tv_f_current_connection = null;
    target.tv_f_cuttent_tempsize = null;
    target.tv_f_change_line_num = null;
    target.tv_f_cuttent_tempname = null;
  }
}
