/*
 * Finds the four bound views of TextInputActivity by id when constructed and nulls them on unbind.
 * A missing or wrongly typed view makes the constructor throw, and unbinding twice throws.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class TextInputActivity_ViewBinding implements Unbinder {
  private TextInputActivity target;

  public TextInputActivity_ViewBinding(TextInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TextInputActivity_ViewBinding(TextInputActivity target, View source) {
    this.target = target;

    target.btn_text_input_dertermine = Utils.findRequiredViewAsType(source, R.id.btn_text_input_dertermine, "field 'btn_text_input_dertermine'", Button.class);
    target.text_input_content = Utils.findRequiredViewAsType(source, R.id.text_input_content, "field 'text_input_content'", EditText.class);
    target.btn_text_input_clear = Utils.findRequiredViewAsType(source, R.id.btn_text_input_clear, "field 'btn_text_input_clear'", Button.class);
    // Looked up as a plain View to match the field's declared type, so any view class works for
    // this id.
    target.ll_a_user_info_back = Utils.findRequiredView(source, R.id.ll_a_user_info_back, "field 'll_a_user_info_back'");
  }

  @Override
  public void unbind() {
    TextInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the null check.
    this.target = null;

    target.btn_text_input_dertermine = null;
    target.text_input_content = null;
    target.btn_text_input_clear = null;
    target.ll_a_user_info_back = null;
  }
}
