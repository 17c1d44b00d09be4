/*
 * ButterKnife binding that fills the three @BindView fields of FromCompileItemTypeActivity from a
 * view tree and clears them again on unbind.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class FromCompileItemTypeActivity_ViewBinding implements Unbinder {
  private FromCompileItemTypeActivity target;

  public FromCompileItemTypeActivity_ViewBinding(FromCompileItemTypeActivity target) {
    // Without an explicit root view, the views are searched for in the activity window's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public FromCompileItemTypeActivity_ViewBinding(FromCompileItemTypeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is not found or the view has a different
    // type.
    target.rv_from_item_type_compile_list = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_type_compile_list, "field 'rv_from_item_type_compile_list'", RecyclerView.class);
    target.ll_a_from_item_type_compile_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_item_type_compile_back, "field 'll_a_from_item_type_compile_back'", LinearLayout.class);
    target.tv_a_from_item_type_compile_add = Utils.findRequiredViewAsType(source, R.id.tv_a_from_item_type_compile_add, "field 'tv_a_from_item_type_compile_add'", TextView.class);
  }

  @Override
  public void unbind() {
    FromCompileItemTypeActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of repeating
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_from_item_type_compile_list = null;
    target.ll_a_from_item_type_compile_back = null;
    target.tv_a_from_item_type_compile_add = null;
  }
}
