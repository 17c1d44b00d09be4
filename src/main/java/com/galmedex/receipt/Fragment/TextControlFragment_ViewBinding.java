/*
 * Binds each view field of TextControlFragment to its view in the inflated layout by resource id,
 * after the parent binding has been given the same target and source, and clears those fields
 * again on unbind. The constructor must run before unbind, and unbind works only once. This
 * class's fields are nulled before the parent's unbind runs.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmedex.receipt.R;

import butterknife.internal.Utils;

public class TextControlFragment_ViewBinding extends BaseControlFragment_ViewBinding {
  /**
   * Fragment whose fields were bound; unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private TextControlFragment target;

  public TextControlFragment_ViewBinding(TextControlFragment target, View source) {
    // The parent binding gets the same target and source before any field here is assigned.
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class; it throws if
    // the view is missing or of another type, and the quoted field name goes into the message.
    target.tv_f_textpop_text_size_plus = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_plus, "field 'tv_f_textpop_text_size_plus'", TextView.class);
    target.tv_f_textpop_text_size_minus = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_minus, "field 'tv_f_textpop_text_size_minus'", TextView.class);
    target.tv_f_textpop_text_size_data = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_data, "field 'tv_f_textpop_text_size_data'", TextView.class);
    target.iv_f_textpop_set_title = Utils.findRequiredViewAsType(source, R.id.iv_f_textpop_set_title, "field 'iv_f_textpop_set_title'", ImageView.class);
    target.tv_f_textpop_text_size_normal = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_normal, "field 'tv_f_textpop_text_size_normal'", TextView.class);
    target.tv_f_textpop_text_size_enlarge = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_enlarge, "field 'tv_f_textpop_text_size_enlarge'", TextView.class);
    target.tv_f_textpop_text_size_oversize = Utils.findRequiredViewAsType(source, R.id.tv_f_textpop_text_size_oversize, "field 'tv_f_textpop_text_size_oversize'", TextView.class);
    target.ll_f_base_control_move = Utils.findRequiredViewAsType(source, R.id.ll_f_base_control_move, "field 'll_f_base_control_move'", LinearLayout.class);
    target.ll_f_textpop_text_size_big = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_size_big, "field 'll_f_textpop_text_size_big'", LinearLayout.class);
    target.ll_f_textpop_text_is_title = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_is_title, "field 'll_f_textpop_text_is_title'", LinearLayout.class);
    target.ll_f_textpop_text_bold = Utils.findRequiredViewAsType(source, R.id.ll_f_textpop_text_bold, "field 'll_f_textpop_text_bold'", LinearLayout.class);
    target.iv_f_textpop_set_bold = Utils.findRequiredViewAsType(source, R.id.iv_f_textpop_set_bold, "field 'iv_f_textpop_set_bold'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextControlFragment target = this.target;
    // A repeated unbind fails here instead of nulling fields of a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // fragment afterwards.
    this.target = null;

    target.tv_f_textpop_text_size_plus = null;
    target.tv_f_textpop_text_size_minus = null;
    target.tv_f_textpop_text_size_data = null;
    target.iv_f_textpop_set_title = null;
    target.tv_f_textpop_text_size_normal = null;
    target.tv_f_textpop_text_size_enlarge = null;
    target.tv_f_textpop_text_size_oversize = null;
    target.ll_f_base_control_move = null;
    target.ll_f_textpop_text_size_big = null;
    target.ll_f_textpop_text_is_title = null;
    target.ll_f_textpop_text_bold = null;
    target.iv_f_textpop_set_bold = null;

    // The parent clears its own bindings last, after all twelve fields here are null.
    super.unbind();
  }
}
