/*
 * Binds the views of an AttributeSerializeFragment's layout into that fragment's fields and later
 * clears them, in the Butterknife Unbinder pattern. The constructor looks up each view by its R.id
 * inside the given source view and assigns it to the matching field of the target. unbind then
 * nulls the same nineteen fields. The two lists must stay in step: a field bound in the
 * constructor but left out of unbind would keep its view reference after unbinding. unbind can run
 * only once per instance, because the first call clears the stored target.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class AttributeSerializeFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields receive the views. It becomes null after unbind, which is
   * how a repeated unbind is detected.
   */
  private AttributeSerializeFragment target;

  /**
   * Binding is eager, so source must already be the inflated layout containing every id listed
   * below. The fields are usable as soon as the constructor returns.
   */
  public AttributeSerializeFragment_ViewBinding(AttributeSerializeFragment target, View source) {
    this.target = target;

    // Each lookup passes the helper the id, a label naming the target field, and the expected view
    // class. When a field's declared type changes, its label and class here must change with it.
    target.scroll_view = ViewBindingUtils.findViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.tv_qc_f_change = ViewBindingUtils.findViewAsType(source, R.id.tv_qc_f_change, "field 'tv_qc_f_change'", TextView.class);
    target.tv_qc_f_file = ViewBindingUtils.findViewAsType(source, R.id.tv_qc_f_file, "field 'tv_qc_f_file'", TextView.class);
    target.tv_qc_f_no = ViewBindingUtils.findViewAsType(source, R.id.tv_qc_f_no, "field 'tv_qc_f_no'", TextView.class);
    target.tv_serialize_f_change_amount_text = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_change_amount_text, "field 'tv_serialize_f_change_amount_text'", TextView.class);
    target.tv_serialize_f_change_number = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_change_number, "field 'tv_serialize_f_change_number'", TextView.class);
    target.rl_serialize_f_amount = ViewBindingUtils.findViewAsType(source, R.id.rl_serialize_f_amount, "field 'rl_serialize_f_amount'", RelativeLayout.class);
    target.rl_serialize_f_number = ViewBindingUtils.findViewAsType(source, R.id.rl_serialize_f_number, "field 'rl_serialize_f_number'", RelativeLayout.class);
    target.rl_serialize_f_file = ViewBindingUtils.findViewAsType(source, R.id.rl_serialize_f_file, "field 'rl_serialize_f_file'", RelativeLayout.class);
    target.tv_serialize_f_file_number = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_file_number, "field 'tv_serialize_f_file_number'", TextView.class);
    target.tv_serialize_f_select_file = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_select_file, "field 'tv_serialize_f_select_file'", TextView.class);
    target.tv_serialize_f_change_number_text = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_change_number_text, "field 'tv_serialize_f_change_number_text'", TextView.class);
    target.rl_serialize_f_excel_current = ViewBindingUtils.findViewAsType(source, R.id.rl_serialize_f_excel_current, "field 'rl_serialize_f_excel_current'", RelativeLayout.class);
    target.rl_f_serialize_excel_column_name = ViewBindingUtils.findViewAsType(source, R.id.rl_f_serialize_excel_column_name, "field 'rl_f_serialize_excel_column_name'", RelativeLayout.class);
    target.tv_f_serialize_current_content = ViewBindingUtils.findViewAsType(source, R.id.tv_f_serialize_current_content, "field 'tv_f_serialize_current_content'", TextView.class);
    target.tv_f_serialize_excel_column_name = ViewBindingUtils.findViewAsType(source, R.id.tv_f_serialize_excel_column_name, "field 'tv_f_serialize_excel_column_name'", TextView.class);
    target.tv_serialize_f_change_amount = ViewBindingUtils.findViewAsType(source, R.id.tv_serialize_f_change_amount, "field 'tv_serialize_f_change_amount'", TextView.class);
    target.rl_serialize_f_is_data = ViewBindingUtils.findViewAsType(source, R.id.rl_serialize_f_is_data, "field 'rl_serialize_f_is_data'", RelativeLayout.class);
    target.iv_serialize_f_switch = ViewBindingUtils.findViewAsType(source, R.id.iv_serialize_f_switch, "field 'iv_serialize_f_switch'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the field is cleared, so the nulling below still has
    // the fragment to work on.
    AttributeSerializeFragment target = this.target;
    // A second call finds target null and fails with IllegalStateException instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding object stops holding the fragment
    // even if a later line throws.
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    // Every field assigned in the constructor appears here once.
    target.scroll_view = null;
    target.tv_qc_f_change = null;
    target.tv_qc_f_file = null;
    target.tv_qc_f_no = null;
    target.tv_serialize_f_change_amount_text = null;
    target.tv_serialize_f_change_number = null;
    target.rl_serialize_f_amount = null;
    target.rl_serialize_f_number = null;
    target.rl_serialize_f_file = null;
    target.tv_serialize_f_file_number = null;
    target.tv_serialize_f_select_file = null;
    target.tv_serialize_f_change_number_text = null;
    target.rl_serialize_f_excel_current = null;
    target.rl_f_serialize_excel_column_name = null;
    target.tv_f_serialize_current_content = null;
    target.tv_f_serialize_excel_column_name = null;
    target.tv_serialize_f_change_amount = null;
    target.rl_serialize_f_is_data = null;
    target.iv_serialize_f_switch = null;
  }
}
