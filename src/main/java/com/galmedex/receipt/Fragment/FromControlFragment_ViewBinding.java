/*
 * Binds FromControlFragment's annotated views and later clears them. The constructor calls the
 * base binding first so the inherited fields are bound, then looks up each of the eight fields by
 * id in the inflated source view. unbind nulls them in the same order and then lets the base
 * binding clear its own.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class FromControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
  private FromControlFragment target;

  public FromControlFragment_ViewBinding(FromControlFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view is not of
    // the requested class; the quoted field name appears in the message.
    target.tv_f_frompop_row_data = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_row_data, "field 'tv_f_frompop_row_data'", TextView.class);
    target.iv_f_frompop_row_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_row_plus, "field 'iv_f_frompop_row_plus'", ImageView.class);
    target.iv_f_frompop_row_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_row_minus, "field 'iv_f_frompop_row_minus'", ImageView.class);
    target.tv_f_frompop_column_data = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_column_data, "field 'tv_f_frompop_column_data'", TextView.class);
    target.iv_f_frompop_column_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_column_plus, "field 'iv_f_frompop_column_plus'", ImageView.class);
    target.iv_f_frompop_column_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_frompop_column_minus, "field 'iv_f_frompop_column_minus'", ImageView.class);
    target.tv_f_frompop_compile = Utils.findRequiredViewAsType(source, R.id.tv_f_frompop_compile, "field 'tv_f_frompop_compile'", TextView.class);
    target.iv_f_base_control_total = Utils.findRequiredViewAsType(source, R.id.iv_f_base_control_total, "field 'iv_f_base_control_total'", ImageView.class);
  }

  @Override
  public void unbind() {
    FromControlFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_f_frompop_row_data = null;
    target.iv_f_frompop_row_plus = null;
    target.iv_f_frompop_row_minus = null;
    target.tv_f_frompop_column_data = null;
    target.iv_f_frompop_column_plus = null;
    target.iv_f_frompop_column_minus = null;
    target.tv_f_frompop_compile = null;
    target.iv_f_base_control_total = null;

    super.unbind();
  }
}
