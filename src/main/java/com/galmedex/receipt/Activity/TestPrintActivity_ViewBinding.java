/*
 * Binds each annotated view field of TestPrintActivity to its view by id, and clears them again on
 * unbind. Each lookup uses ButterKnife's required-view helper, which throws if the id is absent or
 * the view has another type, naming the field in the message. After unbind the activity's view
 * fields are null, and a second unbind throws.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TestPrintActivity_ViewBinding implements Unbinder {
  private TestPrintActivity target;

  public TestPrintActivity_ViewBinding(TestPrintActivity target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TestPrintActivity_ViewBinding(TestPrintActivity target, View source) {
    this.target = target;

    target.tv_a_tp_select_language = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_select_language, "field 'tv_a_tp_select_language'", TextView.class);
    target.et_a_tp_value = Utils.findRequiredViewAsType(source, R.id.et_a_tp_value, "field 'et_a_tp_value'", EditText.class);
    target.tv_a_tp_fy = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_fy, "field 'tv_a_tp_fy'", TextView.class);
    target.tv_a_tp_blue_connect = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_blue_connect, "field 'tv_a_tp_blue_connect'", TextView.class);
    target.tv_a_tp_test = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_test, "field 'tv_a_tp_test'", TextView.class);
    target.tv_a_tp_select_code = Utils.findRequiredViewAsType(source, R.id.tv_a_tp_select_code, "field 'tv_a_tp_select_code'", TextView.class);
    target.ll_a_test_print_back = Utils.findRequiredViewAsType(source, R.id.ll_a_test_print_back, "field 'll_a_test_print_back'", LinearLayout.class);
    target.btn_a_tp_continuity_printf = Utils.findRequiredViewAsType(source, R.id.btn_a_tp_continuity_printf, "field 'btn_a_tp_continuity_printf'", Button.class);
  }

  @Override
  public void unbind() {
    TestPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.tv_a_tp_select_language = null;
    target.et_a_tp_value = null;
    target.tv_a_tp_fy = null;
    target.tv_a_tp_blue_connect = null;
    target.tv_a_tp_test = null;
    target.tv_a_tp_select_code = null;
    target.ll_a_test_print_back = null;
    target.btn_a_tp_continuity_printf = null;
  }
}
