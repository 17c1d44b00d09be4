/*
 * Binds the single type-picker row of QRCodeControlFragment after the superclass binds the
 * inherited views, and clears it on unbind before delegating upward; a second unbind throws
 * IllegalStateException.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.galmedex.receipt.R;

import butterknife.internal.Utils;

public class QRCodeControlFragment_ViewBinding extends DCodeControlFragment_ViewBinding {
  private QRCodeControlFragment target;

  public QRCodeControlFragment_ViewBinding(QRCodeControlFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ll_f_qrcode_select_type = Utils.findRequiredViewAsType(source, R.id.ll_f_qrcode_select_type, "field 'll_f_qrcode_select_type'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QRCodeControlFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ll_f_qrcode_select_type = null;

    super.unbind();
  }
}
