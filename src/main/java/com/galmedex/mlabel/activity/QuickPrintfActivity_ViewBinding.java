/*
 * Binds the four views of QuickPrintfActivity from a view hierarchy and sets them back to null on
 * unbind.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class QuickPrintfActivity_ViewBinding implements Unbinder {
  private QuickPrintfActivity target;

  public QuickPrintfActivity_ViewBinding(QuickPrintfActivity target) {
    // With no source given, the activity window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public QuickPrintfActivity_ViewBinding(QuickPrintfActivity target, View source) {
    this.target = target;

    // The string passed names the field for the error raised when a required view is absent or has
    // another type.
    target.tv_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.tv_quick_edit = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_quick_edit, "field 'tv_quick_edit'", TextView.class);
    target.rv_quick_category = ViewBindingUtils.findRequiredViewAsType(source, R.id.rv_quick_category, "field 'rv_quick_category'", RecyclerView.class);
    target.rv_quick_show = ViewBindingUtils.findRequiredViewAsType(source, R.id.rv_quick_show, "field 'rv_quick_show'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuickPrintfActivity target = this.target;
    // Unbinding is allowed only once; a second call throws, because target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tv_quick_edit = null;
    target.rv_quick_category = null;
    target.rv_quick_show = null;
  }
}
