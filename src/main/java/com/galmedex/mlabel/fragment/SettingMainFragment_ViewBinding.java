/*
 * Connects each annotated field of SettingMainFragment to its view in the inflated layout and
 * later releases those references. The constructor looks up every id under the source view and
 * stores the view, cast to the field's type, into the fragment. unbind drops those references and
 * the link to the fragment itself. The calls must come in that order: each binding can be unbound
 * once, and a second call throws.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class SettingMainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private SettingMainFragment target;

  /**
   * findRequiredViewAsType throws with a message naming the field when an id is missing under
   * source or the view has a different class. The tree passed as source must therefore contain all
   * twenty views with these types.
   */
  public SettingMainFragment_ViewBinding(SettingMainFragment target, View source) {
    this.target = target;

    // Each lookup is independent and searches only the tree under source, so a view outside that
    // tree cannot be bound even if its id matches.
    target.fragment_setting_status_bar = Utils.findRequiredViewAsType(source, R.id.fragment_setting_status_bar, "field 'fragment_setting_status_bar'", RelativeLayout.class);
    target.ll_setting_image_tow_value_type = Utils.findRequiredViewAsType(source, R.id.ll_setting_image_tow_value_type, "field 'll_setting_image_tow_value_type'", LinearLayout.class);
    target.tv_setting_image_tow_value_name = Utils.findRequiredViewAsType(source, R.id.tv_setting_image_tow_value_name, "field 'tv_setting_image_tow_value_name'", TextView.class);
    target.ll_setting_is_cut = Utils.findRequiredViewAsType(source, R.id.ll_setting_is_cut, "field 'll_setting_is_cut'", LinearLayout.class);
    target.iv_label_is_cut = Utils.findRequiredViewAsType(source, R.id.iv_label_is_cut, "field 'iv_label_is_cut'", ImageView.class);
    target.ll_setting_cmd_select = Utils.findRequiredViewAsType(source, R.id.ll_setting_cmd_select, "field 'll_setting_cmd_select'", LinearLayout.class);
    target.tv_setting_cmd_select = Utils.findRequiredViewAsType(source, R.id.tv_setting_cmd_select, "field 'tv_setting_cmd_select'", TextView.class);
    target.tv_setting_back = Utils.findRequiredViewAsType(source, R.id.tv_setting_back, "field 'tv_setting_back'", TextView.class);
    target.tv_setting_current_version = Utils.findRequiredViewAsType(source, R.id.tv_setting_current_version, "field 'tv_setting_current_version'", TextView.class);
    target.ll_setting_language = Utils.findRequiredViewAsType(source, R.id.ll_setting_language, "field 'll_setting_language'", LinearLayout.class);
    target.ll_setting_current_version = Utils.findRequiredViewAsType(source, R.id.ll_setting_current_version, "field 'll_setting_current_version'", LinearLayout.class);
    target.btn_f_setting_sign_out = Utils.findRequiredViewAsType(source, R.id.btn_f_setting_sign_out, "field 'btn_f_setting_sign_out'", Button.class);
    target.btn_f_setting_sign_in = Utils.findRequiredViewAsType(source, R.id.btn_f_setting_sign_in, "field 'btn_f_setting_sign_in'", Button.class);
    target.ll_setting_font = Utils.findRequiredViewAsType(source, R.id.ll_setting_font, "field 'll_setting_font'", LinearLayout.class);
    target.ll_setting_total_printf = Utils.findRequiredViewAsType(source, R.id.ll_setting_total_printf, "field 'll_setting_total_printf'", LinearLayout.class);
    target.iv_label_small_icon = Utils.findRequiredViewAsType(source, R.id.iv_label_small_icon, "field 'iv_label_small_icon'", ImageView.class);
    target.ll_setting_printer_info = Utils.findRequiredViewAsType(source, R.id.ll_setting_printer_info, "field 'll_setting_printer_info'", LinearLayout.class);
    target.ll_setting_receipt = Utils.findRequiredViewAsType(source, R.id.ll_setting_receipt, "field 'll_setting_receipt'", LinearLayout.class);
    target.ll_setting_dip = Utils.findRequiredViewAsType(source, R.id.ll_setting_dip, "field 'll_setting_dip'", LinearLayout.class);
    target.tv_setting_dip_select = Utils.findRequiredViewAsType(source, R.id.tv_setting_dip_select, "field 'tv_setting_dip_select'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets this.target be cleared before the fields are nulled, so a repeated
    // unbind finds null and throws IllegalStateException.
    SettingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment keeps no reference to its views. Any listener or
    // refresh method that touches these fields from this point on will meet null.
    target.fragment_setting_status_bar = null;
    target.ll_setting_image_tow_value_type = null;
    target.tv_setting_image_tow_value_name = null;
    target.ll_setting_is_cut = null;
    target.iv_label_is_cut = null;
    target.ll_setting_cmd_select = null;
    target.tv_setting_cmd_select = null;
    target.tv_setting_back = null;
    target.tv_setting_current_version = null;
    target.ll_setting_language = null;
    target.ll_setting_current_version = null;
    target.btn_f_setting_sign_out = null;
    target.btn_f_setting_sign_in = null;
    target.ll_setting_font = null;
    target.ll_setting_total_printf = null;
    target.iv_label_small_icon = null;
    target.ll_setting_printer_info = null;
    target.ll_setting_receipt = null;
    target.ll_setting_dip = null;
    target.tv_setting_dip_select = null;
  }
}
