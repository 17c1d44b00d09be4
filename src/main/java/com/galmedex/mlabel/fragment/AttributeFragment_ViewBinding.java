/*
 * Assigns the 45 view fields of AttributeFragment from views found by id under a root view, and
 * sets all 45 back to null in unbind. The constructor runs one required, typed lookup per field,
 * so it succeeds only if the layout has every id with a matching view class. unbind takes the
 * stored target and clears it so that a later call fails. It then nulls each field and has no
 * parent binder to call.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.view.LongPressTimeTextView;

import butterknife.internal.Utils;

public class AttributeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, and null afterwards.
   */
  private AttributeFragment target;

  public AttributeFragment_ViewBinding(AttributeFragment target, View source) {
    this.target = target;

    // Lookups run in order, and the first missing id or wrong class throws. The fields before it
    // are left set and those after it are not touched.
    target.tv_label_xls_name = Utils.findRequiredViewAsType(source, R.id.tv_label_xls_name, "field 'tv_label_xls_name'", TextView.class);
    target.tv_label_xls_select = Utils.findRequiredViewAsType(source, R.id.tv_label_xls_select, "field 'tv_label_xls_select'", TextView.class);
    target.tv_label_xls_clear = Utils.findRequiredViewAsType(source, R.id.tv_label_xls_clear, "field 'tv_label_xls_clear'", TextView.class);
    // Bound as a TextView despite its rl_ prefix, so the view at this id must be a TextView or a
    // subclass.
    target.rl_label_xls_sheet_name = Utils.findRequiredViewAsType(source, R.id.rl_label_xls_sheet_name, "field 'rl_label_xls_sheet_name'", TextView.class);
    target.tv_f_label_zero = Utils.findRequiredViewAsType(source, R.id.tv_f_label_zero, "field 'tv_f_label_zero'", TextView.class);
    target.tv_f_label_ninety = Utils.findRequiredViewAsType(source, R.id.tv_f_label_ninety, "field 'tv_f_label_ninety'", TextView.class);
    target.tv_f_label_hundred_eighty = Utils.findRequiredViewAsType(source, R.id.tv_f_label_hundred_eighty, "field 'tv_f_label_hundred_eighty'", TextView.class);
    target.tv_f_label_tow_hundred_seventy = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tow_hundred_seventy, "field 'tv_f_label_tow_hundred_seventy'", TextView.class);
    // tv_label_W and tv_label_H are looked up by the R.id constants with the same capital letters,
    // so the layout ids must match that case exactly.
    target.tv_label_W = Utils.findRequiredViewAsType(source, R.id.tv_label_W, "field 'tv_label_W'", TextView.class);
    target.tv_label_H = Utils.findRequiredViewAsType(source, R.id.tv_label_H, "field 'tv_label_H'", TextView.class);
    target.tv_f_label_name = Utils.findRequiredViewAsType(source, R.id.tv_f_label_name, "field 'tv_f_label_name'", TextView.class);
    target.tv_label_printf_concentration = Utils.findRequiredViewAsType(source, R.id.tv_label_printf_concentration, "field 'tv_label_printf_concentration'", TextView.class);
    target.tv_label_tail = Utils.findRequiredViewAsType(source, R.id.tv_label_tail, "field 'tv_label_tail'", TextView.class);
    // Each of these four must exist in the layout whether or not it is shown, since a required
    // lookup does not accept a missing id.
    target.tv_f_label_tail_top = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_top, "field 'tv_f_label_tail_top'", TextView.class);
    target.tv_f_label_tail_bottom = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_bottom, "field 'tv_f_label_tail_bottom'", TextView.class);
    target.tv_f_label_tail_left = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_left, "field 'tv_f_label_tail_left'", TextView.class);
    target.tv_f_label_tail_right = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_right, "field 'tv_f_label_tail_right'", TextView.class);
    // These rows are bound as RelativeLayout, so the views at these ids must be RelativeLayout or
    // a subclass; another layout class here would throw.
    target.rl_label_xls_sheet_select = Utils.findRequiredViewAsType(source, R.id.rl_label_xls_sheet_select, "field 'rl_label_xls_sheet_select'", RelativeLayout.class);
    target.rl_label_xls = Utils.findRequiredViewAsType(source, R.id.rl_label_xls, "field 'rl_label_xls'", RelativeLayout.class);
    target.rl_label_h = Utils.findRequiredViewAsType(source, R.id.rl_label_h, "field 'rl_label_h'", RelativeLayout.class);
    target.rl_label_w = Utils.findRequiredViewAsType(source, R.id.rl_label_w, "field 'rl_label_w'", RelativeLayout.class);
    target.rl_label_tail = Utils.findRequiredViewAsType(source, R.id.rl_label_tail, "field 'rl_label_tail'", RelativeLayout.class);
    target.rl_label_tail_direction = Utils.findRequiredViewAsType(source, R.id.rl_label_tail_direction, "field 'rl_label_tail_direction'", RelativeLayout.class);
    target.rl_f_label_name = Utils.findRequiredViewAsType(source, R.id.rl_f_label_name, "field 'rl_f_label_name'", RelativeLayout.class);
    target.rl_label_printf_concentration = Utils.findRequiredViewAsType(source, R.id.rl_label_printf_concentration, "field 'rl_label_printf_concentration'", RelativeLayout.class);
    // Must be a ScrollView or a subclass for the typed lookup to succeed.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    // Cast to the custom LongPressTimeTextView, so the layout must declare that class at both the
    // tail add and tail less ids.
    target.tv_f_label_tail_add = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_add, "field 'tv_f_label_tail_add'", LongPressTimeTextView.class);
    target.tv_f_label_tail_less = Utils.findRequiredViewAsType(source, R.id.tv_f_label_tail_less, "field 'tv_f_label_tail_less'", LongPressTimeTextView.class);
    target.iv_label_mirror = Utils.findRequiredViewAsType(source, R.id.iv_label_mirror, "field 'iv_label_mirror'", ImageView.class);
    target.tv_label_back_pic = Utils.findRequiredViewAsType(source, R.id.tv_label_back_pic, "field 'tv_label_back_pic'", TextView.class);
    target.tv_label_back_pic_clear = Utils.findRequiredViewAsType(source, R.id.tv_label_back_pic_clear, "field 'tv_label_back_pic_clear'", TextView.class);
    target.tv_f_label_paper_bottom_margin = Utils.findRequiredViewAsType(source, R.id.tv_f_label_paper_bottom_margin, "field 'tv_f_label_paper_bottom_margin'", TextView.class);
    target.tv_f_label_paper_right_margin = Utils.findRequiredViewAsType(source, R.id.tv_f_label_paper_right_margin, "field 'tv_f_label_paper_right_margin'", TextView.class);
    // The translate row and the text inside it are bound separately, each by its own id, as a
    // RelativeLayout and a TextView.
    target.tv_f_text_translate = Utils.findRequiredViewAsType(source, R.id.tv_f_text_translate, "field 'tv_f_text_translate'", TextView.class);
    target.rl_f_text_translate = Utils.findRequiredViewAsType(source, R.id.rl_f_text_translate, "field 'rl_f_text_translate'", RelativeLayout.class);
    // The margin group is one LinearLayout, one ImageView and four RelativeLayout rows, followed
    // by four TextViews with the tv_a_ prefix.
    target.ll_f_label_margin_item = Utils.findRequiredViewAsType(source, R.id.ll_f_label_margin_item, "field 'll_f_label_margin_item'", LinearLayout.class);
    target.iv_label_margin_btn = Utils.findRequiredViewAsType(source, R.id.iv_label_margin_btn, "field 'iv_label_margin_btn'", ImageView.class);
    target.rl_f_label_margin_left = Utils.findRequiredViewAsType(source, R.id.rl_f_label_margin_left, "field 'rl_f_label_margin_left'", RelativeLayout.class);
    target.rl_f_label_margin_top = Utils.findRequiredViewAsType(source, R.id.rl_f_label_margin_top, "field 'rl_f_label_margin_top'", RelativeLayout.class);
    target.rl_f_label_margin_right = Utils.findRequiredViewAsType(source, R.id.rl_f_label_margin_right, "field 'rl_f_label_margin_right'", RelativeLayout.class);
    target.rl_f_label_margin_bottom = Utils.findRequiredViewAsType(source, R.id.rl_f_label_margin_bottom, "field 'rl_f_label_margin_bottom'", RelativeLayout.class);
    // These four use a tv_a_ prefix, unlike the tv_f_ fields, and are looked up under exactly
    // those ids.
    target.tv_a_label_margin_left = Utils.findRequiredViewAsType(source, R.id.tv_a_label_margin_left, "field 'tv_a_label_margin_left'", TextView.class);
    target.tv_a_label_margin_right = Utils.findRequiredViewAsType(source, R.id.tv_a_label_margin_right, "field 'tv_a_label_margin_right'", TextView.class);
    target.tv_a_label_margin_top = Utils.findRequiredViewAsType(source, R.id.tv_a_label_margin_top, "field 'tv_a_label_margin_top'", TextView.class);
    target.tv_a_label_margin_bottom = Utils.findRequiredViewAsType(source, R.id.tv_a_label_margin_bottom, "field 'tv_a_label_margin_bottom'", TextView.class);
  }

  @Override
  public void unbind() {
    AttributeFragment target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above fails for every later call.
    this.target = null;

    // Fields are nulled in the order they were bound; the order has no effect, since each
    // assignment is independent.
    target.tv_label_xls_name = null;
    target.tv_label_xls_select = null;
    target.tv_label_xls_clear = null;
    target.rl_label_xls_sheet_name = null;
    target.tv_f_label_zero = null;
    target.tv_f_label_ninety = null;
    target.tv_f_label_hundred_eighty = null;
    target.tv_f_label_tow_hundred_seventy = null;
    target.tv_label_W = null;
    target.tv_label_H = null;
    target.tv_f_label_name = null;
    target.tv_label_printf_concentration = null;
    target.tv_label_tail = null;
    target.tv_f_label_tail_top = null;
    target.tv_f_label_tail_bottom = null;
    target.tv_f_label_tail_left = null;
    target.tv_f_label_tail_right = null;
    target.rl_label_xls_sheet_select = null;
    target.rl_label_xls = null;
    target.rl_label_h = null;
    target.rl_label_w = null;
    target.rl_label_tail = null;
    target.rl_label_tail_direction = null;
    target.rl_f_label_name = null;
    target.rl_label_printf_concentration = null;
    target.scroll_view = null;
    target.tv_f_label_tail_add = null;
    target.tv_f_label_tail_less = null;
    target.iv_label_mirror = null;
    target.tv_label_back_pic = null;
    target.tv_label_back_pic_clear = null;
    target.tv_f_label_paper_bottom_margin = null;
    target.tv_f_label_paper_right_margin = null;
    target.tv_f_text_translate = null;
    target.rl_f_text_translate = null;
    target.ll_f_label_margin_item = null;
    target.iv_label_margin_btn = null;
    target.rl_f_label_margin_left = null;
    target.rl_f_label_margin_top = null;
    target.rl_f_label_margin_right = null;
    target.rl_f_label_margin_bottom = null;
    target.tv_a_label_margin_left = null;
    target.tv_a_label_margin_right = null;
    target.tv_a_label_margin_top = null;
    // With no parent binder, unbind ends after the last field.
    target.tv_a_label_margin_bottom = null;
  }
}
