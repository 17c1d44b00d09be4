/*
 * Assigns the seven view fields of AttributeFormFragment from views found by id under a root view,
 * and sets them back to null in unbind. It has no parent binder, so these seven fields are all it
 * binds or clears.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class AttributeFormFragment_ViewBinding implements Unbinder {
  private AttributeFormFragment target;

  public AttributeFormFragment_ViewBinding(AttributeFormFragment target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class or it throws; fields assigned before the
    // failing one stay set.
    target.tv_f_row = Utils.findRequiredViewAsType(source, R.id.tv_f_row, "field 'tv_f_row'", TextView.class);
    target.tv_f_column = Utils.findRequiredViewAsType(source, R.id.tv_f_column, "field 'tv_f_column'", TextView.class);
    target.tv_f_form_row_add = Utils.findRequiredViewAsType(source, R.id.tv_f_form_row_add, "field 'tv_f_form_row_add'", TextView.class);
    target.tv_f_form_row_less = Utils.findRequiredViewAsType(source, R.id.tv_f_form_row_less, "field 'tv_f_form_row_less'", TextView.class);
    target.tv_f_form_column_less = Utils.findRequiredViewAsType(source, R.id.tv_f_form_column_less, "field 'tv_f_form_column_less'", TextView.class);
    target.tv_f_form_column_add = Utils.findRequiredViewAsType(source, R.id.tv_f_form_column_add, "field 'tv_f_form_column_add'", TextView.class);
    target.iv_label_form_hidden_lines = Utils.findRequiredViewAsType(source, R.id.iv_label_form_hidden_lines, "field 'iv_label_form_hidden_lines'", ImageView.class);
  }

  @Override
  public void unbind() {
    AttributeFormFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references into the view tree.
    target.tv_f_row = null;
    target.tv_f_column = null;
    target.tv_f_form_row_add = null;
    target.tv_f_form_row_less = null;
    target.tv_f_form_column_less = null;
    target.tv_f_form_column_add = null;
    target.iv_label_form_hidden_lines = null;
  }
}
