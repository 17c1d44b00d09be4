/*
 * Binds the three @BindView fields of PrintfBlueListActivity to views found under a root view and
 * clears them on unbind. The one-argument constructor uses the window's decor view as that root.
 * findRequiredViewAsType looks up each id and casts it to the expected class. unbind works once: a
 * second call throws IllegalStateException because target has already been set to null.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class PrintfBlueListActivity_ViewBinding implements Unbinder {
  private PrintfBlueListActivity target;

  public PrintfBlueListActivity_ViewBinding(PrintfBlueListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintfBlueListActivity_ViewBinding(PrintfBlueListActivity target, View source) {
    this.target = target;

    target.iv_blue_list_operation = Utils.findRequiredViewAsType(source, R.id.iv_blue_list_operation, "field 'iv_blue_list_operation'", ImageView.class);
    target.tv_blue_list_filtration = Utils.findRequiredViewAsType(source, R.id.tv_blue_list_filtration, "field 'tv_blue_list_filtration'", TextView.class);
    target.tv_a_printf_list_name = Utils.findRequiredViewAsType(source, R.id.tv_a_printf_list_name, "field 'tv_a_printf_list_name'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintfBlueListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_blue_list_operation = null;
    target.tv_blue_list_filtration = null;
    target.tv_a_printf_list_name = null;
  }
}
