/*
 * Binds the seven views of CompileActivity's layout into the activity's fields, and clears them
 * again. The one-argument constructor searches under the window's decor view, while the
 * two-argument constructor accepts any root view. unbind() nulls the stored target first, so it
 * can run only once per binding.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;
import com.galmedex.receipt.View.ReceiptView;

import viewbinding.ViewBindingUtils;

public class CompileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. unbind() sets it to null, which marks this binding as
   * released.
   */
  private CompileActivity target;

  public CompileActivity_ViewBinding(CompileActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view has to be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CompileActivity_ViewBinding(CompileActivity target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the given class. The quoted text
    // names the target field.
    target.receiptView = ViewBindingUtils.findRequiredViewAsType(source, R.id.receiptView, "field 'receiptView'", ReceiptView.class);
    target.ll_a_main_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_a_main_back, "field 'll_a_main_back'", LinearLayout.class);
    target.iv_a_control_delect = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_a_control_delect, "field 'iv_a_control_delect'", ImageView.class);
    target.view_blank = ViewBindingUtils.findRequiredViewAsType(source, R.id.view_blank, "field 'view_blank'", LinearLayout.class);
    target.iv_a_add_control = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_a_add_control, "field 'iv_a_add_control'", ImageView.class);
    target.rv_f_receipt_view = ViewBindingUtils.findRequiredViewAsType(source, R.id.rv_f_receipt_view, "field 'rv_f_receipt_view'", RecyclerView.class);
    target.frameLayout = ViewBindingUtils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CompileActivity target = this.target;
    // A second unbind() stops here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receiptView = null;
    target.ll_a_main_back = null;
    target.iv_a_control_delect = null;
    target.view_blank = null;
    target.iv_a_add_control = null;
    target.rv_f_receipt_view = null;
    target.frameLayout = null;
  }
}
