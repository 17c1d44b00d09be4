/*
 * Binds the seven views of FromCompileAmendItemActivity's layout, covering the name, type, add,
 * confirm and back controls and the row list, into its @BindView fields, and clears them in
 * unbind(). The constructor chain reaches the same lookups whether the root is the decor view or a
 * given view. unbind() nulls the target before the fields, so it works once per binding.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class FromCompileAmendItemActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null to mark the binding as released.
   */
  private FromCompileAmendItemActivity target;

  public FromCompileAmendItemActivity_ViewBinding(FromCompileAmendItemActivity target) {
    // Searches under the decor view, so the activity's layout has to be set by now.
    this(target, target.getWindow().getDecorView());
  }

  public FromCompileAmendItemActivity_ViewBinding(FromCompileAmendItemActivity target, View source) {
    this.target = target;

    // Each view is found by id under source and cast to its field's class. The quoted label names
    // the field.
    target.ll_a_from_amend_item_list = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_a_from_amend_item_list, "field 'll_a_from_amend_item_list'", LinearLayout.class);
    target.tv_a_from_amend_item_type = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_type, "field 'tv_a_from_amend_item_type'", TextView.class);
    target.tv_a_from_amend_item_name = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_name, "field 'tv_a_from_amend_item_name'", TextView.class);
    target.tv_a_from_amend_item_determine = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_determine, "field 'tv_a_from_amend_item_determine'", TextView.class);
    target.tv_a_from_amend_item_add = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_amend_item_add, "field 'tv_a_from_amend_item_add'", TextView.class);
    target.ll_a_from_amend_item_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_a_from_amend_item_back, "field 'll_a_from_amend_item_back'", LinearLayout.class);
    target.rv_a_from_amend_item = ViewBindingUtils.findRequiredViewAsType(source, R.id.rv_a_from_amend_item, "field 'rv_a_from_amend_item'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FromCompileAmendItemActivity target = this.target;
    // A repeated unbind() throws here, leaving the already-nulled fields as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views go with the destroyed activity.
    target.ll_a_from_amend_item_list = null;
    target.tv_a_from_amend_item_type = null;
    target.tv_a_from_amend_item_name = null;
    target.tv_a_from_amend_item_determine = null;
    target.tv_a_from_amend_item_add = null;
    target.ll_a_from_amend_item_back = null;
    target.rv_a_from_amend_item = null;
  }
}
