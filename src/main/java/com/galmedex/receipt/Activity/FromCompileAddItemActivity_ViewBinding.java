/*
 * Binds the five views of FromCompileAddItemActivity's layout into its @BindView fields, and nulls
 * them in unbind(). The one-argument constructor searches the window's decor view. unbind() clears
 * the target first, so a second call throws.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class FromCompileAddItemActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is null once unbind() has run.
   */
  private FromCompileAddItemActivity target;

  public FromCompileAddItemActivity_ViewBinding(FromCompileAddItemActivity target) {
    // Searches from the decor view, so the activity's layout has to be in place already.
    this(target, target.getWindow().getDecorView());
  }

  public FromCompileAddItemActivity_ViewBinding(FromCompileAddItemActivity target, View source) {
    this.target = target;

    // Each field is looked up by id in source and cast to the declared view class.
    target.ll_a_from_add_item_list = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_a_from_add_item_list, "field 'll_a_from_add_item_list'", LinearLayout.class);
    target.tv_a_from_add_item_add = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_add_item_add, "field 'tv_a_from_add_item_add'", TextView.class);
    target.tv_a_from_add_item_determine = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_from_add_item_determine, "field 'tv_a_from_add_item_determine'", TextView.class);
    target.rv_a_from_add_item = ViewBindingUtils.findRequiredViewAsType(source, R.id.rv_a_from_add_item, "field 'rv_a_from_add_item'", RecyclerView.class);
    target.ll_a_from_add_item_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_a_from_add_item_back, "field 'll_a_from_add_item_back'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FromCompileAddItemActivity target = this.target;
    // Stops a repeated unbind() before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_a_from_add_item_list = null;
    target.tv_a_from_add_item_add = null;
    target.tv_a_from_add_item_determine = null;
    target.rv_a_from_add_item = null;
    target.ll_a_from_add_item_back = null;
  }
}
