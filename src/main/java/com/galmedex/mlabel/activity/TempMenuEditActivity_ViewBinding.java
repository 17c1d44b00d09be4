/*
 * Connects the root view, back TextView, category RecyclerView and confirm Button to the fields of
 * a TempMenuEditActivity, and sets them back to null in unbind(). Every lookup is required: a
 * missing id or a view of another type throws, and the quoted field name appears in the message.
 * The one-argument constructor searches the activity window's decor view.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class TempMenuEditActivity_ViewBinding implements Unbinder {
  private TempMenuEditActivity target;

  public TempMenuEditActivity_ViewBinding(TempMenuEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TempMenuEditActivity_ViewBinding(TempMenuEditActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rv_template_menu_edit = Utils.findRequiredViewAsType(source, R.id.rv_template_menu_edit, "field 'rv_template_menu_edit'", RecyclerView.class);
    target.btn_template_menu_confirm = Utils.findRequiredViewAsType(source, R.id.btn_template_menu_confirm, "field 'btn_template_menu_confirm'", Button.class);
  }

  @Override
  public void unbind() {
    TempMenuEditActivity target = this.target;
    // A second unbind() finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tv_back = null;
    target.rv_template_menu_edit = null;
    target.btn_template_menu_confirm = null;
  }
}
