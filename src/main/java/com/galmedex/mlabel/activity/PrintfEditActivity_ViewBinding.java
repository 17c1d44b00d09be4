/*
 * Binds PrintfEditActivity's sb_print_edit field to the ScrollBarView with that id under the given
 * root, by default the window's decor view, and sets it to null on unbind; a second unbind throws
 * IllegalStateException because the target reference is already cleared.
 */
package com.galmedex.mlabel.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.ScrollBarView;

public class PrintfEditActivity_ViewBinding implements Unbinder {
  private PrintfEditActivity target;

  public PrintfEditActivity_ViewBinding(PrintfEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrintfEditActivity_ViewBinding(PrintfEditActivity target, View source) {
    this.target = target;

    target.sb_print_edit = Utils.findRequiredViewAsType(source, R.id.sb_print_edit, "field 'sb_print_edit'", ScrollBarView.class);
  }

  @Override
  public void unbind() {
    PrintfEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_print_edit = null;
  }
}
