/*
 * Binds the four QR-specific views of AttributeOfQrFragment onto its fields and clears them on
 * unbind, layered on the superclass binding, which handles the inherited views.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmedex.mlabel.R;

import butterknife.internal.Utils;

public class AttributeOfQrFragment_ViewBinding extends AttributeSerializeFragment_ViewBinding {
  private AttributeOfQrFragment target;

  public AttributeOfQrFragment_ViewBinding(AttributeOfQrFragment target, View source) {
    // The superclass binds the inherited fields first, including the level views the fragment
    // uses.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.rl_f_qr_adjust = Utils.findRequiredViewAsType(source, R.id.rl_f_qr_adjust, "field 'rl_f_qr_adjust'", RelativeLayout.class);
    target.tv_f_qr_current_type = Utils.findRequiredViewAsType(source, R.id.tv_f_qr_current_type, "field 'tv_f_qr_current_type'", TextView.class);
    target.tv_qr_f_scan_change_content = Utils.findRequiredViewAsType(source, R.id.tv_qr_f_scan_change_content, "field 'tv_qr_f_scan_change_content'", TextView.class);
    target.rl_qr_f_scan_change_content = Utils.findRequiredViewAsType(source, R.id.rl_qr_f_scan_change_content, "field 'rl_qr_f_scan_change_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AttributeOfQrFragment target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_f_qr_adjust = null;
    target.tv_f_qr_current_type = null;
    target.tv_qr_f_scan_change_content = null;
    target.rl_qr_f_scan_change_content = null;

    // Inherited fields are released only after this class has nulled its own.
    super.unbind();
  }
}
