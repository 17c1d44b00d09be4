/*
 * Fills the four @BindView fields of BaseItemEditActivity by looking up their ids under a root
 * view, and unbind sets them back to null.
 */
package com.galmedex.mlabel.activity.itemActivity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class BaseItemEditActivity_ViewBinding implements Unbinder {
  private BaseItemEditActivity target;

  public BaseItemEditActivity_ViewBinding(BaseItemEditActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseItemEditActivity_ViewBinding(BaseItemEditActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has the wrong type; the quoted field name goes into
    // that error message.
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rv_item_edit = Utils.findRequiredViewAsType(source, R.id.rv_item_edit, "field 'rv_item_edit'", RecyclerView.class);
    target.tv_item_edit_determine = Utils.findRequiredViewAsType(source, R.id.tv_item_edit_determine, "field 'tv_item_edit_determine'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    BaseItemEditActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.rv_item_edit = null;
    target.tv_item_edit_determine = null;
    target.root = null;
  }
}
