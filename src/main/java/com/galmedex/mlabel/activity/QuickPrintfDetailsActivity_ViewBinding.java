/*
 * Binds the five views of QuickPrintfDetailsActivity from a view hierarchy and sets them back to
 * null on unbind. The four typed fields are looked up with a class check, and tv_back is looked up
 * as a plain View.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class QuickPrintfDetailsActivity_ViewBinding implements Unbinder {
  private QuickPrintfDetailsActivity target;

  public QuickPrintfDetailsActivity_ViewBinding(QuickPrintfDetailsActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public QuickPrintfDetailsActivity_ViewBinding(QuickPrintfDetailsActivity target, View source) {
    this.target = target;

    target.iv_a_quick_printf_button = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_a_quick_printf_button, "field 'iv_a_quick_printf_button'", ImageView.class);
    target.iv_quick_print_content = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_quick_print_content, "field 'iv_quick_print_content'", ImageView.class);
    target.tv_a_quick_printf_lable_name = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_quick_printf_lable_name, "field 'tv_a_quick_printf_lable_name'", TextView.class);
    target.tv_a_quick_printf_lable_size = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_a_quick_printf_lable_size, "field 'tv_a_quick_printf_lable_size'", TextView.class);
    // The field is declared as View, so findRequiredView is used with no type to check against.
    target.tv_back = ViewBindingUtils.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
  }

  @Override
  public void unbind() {
    QuickPrintfDetailsActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_a_quick_printf_button = null;
    target.iv_quick_print_content = null;
    target.tv_a_quick_printf_lable_name = null;
    target.tv_a_quick_printf_lable_size = null;
    target.tv_back = null;
  }
}
