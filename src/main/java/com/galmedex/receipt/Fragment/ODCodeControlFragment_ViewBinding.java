/*
 * Fills the four one-dimensional-code views of ODCodeControlFragment from the inflated layout and
 * clears them again. The superclass constructor binds the inherited fields first; each
 * findRequiredViewAsType call fails if the id is missing or the view has another type. unbind
 * clears this class's fields before handing over to the superclass.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmedex.receipt.R;

import butterknife.internal.Utils;

public class ODCodeControlFragment_ViewBinding extends DCodeControlFragment_ViewBinding {
  private ODCodeControlFragment target;

  public ODCodeControlFragment_ViewBinding(ODCodeControlFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tv_f_dcode_font_size_data = Utils.findRequiredViewAsType(source, R.id.tv_f_dcode_font_size_data, "field 'tv_f_dcode_font_size_data'", TextView.class);
    target.iv_f_dcode_font_size_plus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_font_size_plus, "field 'iv_f_dcode_font_size_plus'", ImageView.class);
    target.iv_f_dcode_font_size_minus = Utils.findRequiredViewAsType(source, R.id.iv_f_dcode_font_size_minus, "field 'iv_f_dcode_font_size_minus'", ImageView.class);
    target.ll_f_dcode_select_type = Utils.findRequiredViewAsType(source, R.id.ll_f_dcode_select_type, "field 'll_f_dcode_select_type'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ODCodeControlFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.tv_f_dcode_font_size_data = null;
    target.iv_f_dcode_font_size_plus = null;
    target.iv_f_dcode_font_size_minus = null;
    target.ll_f_dcode_select_type = null;

    super.unbind();
  }
}
