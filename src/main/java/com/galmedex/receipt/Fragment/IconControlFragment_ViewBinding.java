/*
 * Binds IconControlFragment's two extra views on top of the DCodeControlFragment binding, which
 * the constructor runs first. unbind clears these two fields before delegating to the base
 * binding.
 */
package com.galmedex.receipt.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.galmedex.receipt.R;

public class IconControlFragment_ViewBinding extends DCodeControlFragment_ViewBinding {
  private IconControlFragment target;

  public IconControlFragment_ViewBinding(IconControlFragment target, View source) {
    super(target, source);

    this.target = target;

    target.ll_f_whether_ratio = Utils.findRequiredViewAsType(source, R.id.ll_f_whether_ratio, "field 'll_f_whether_ratio'", LinearLayout.class);
    target.iv_f_whether_ratio = Utils.findRequiredViewAsType(source, R.id.iv_f_whether_ratio, "field 'iv_f_whether_ratio'", ImageView.class);
  }

  @Override
  public void unbind() {
    IconControlFragment target = this.target;
    // Throws on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_f_whether_ratio = null;
    target.iv_f_whether_ratio = null;

    // The base binding clears the inherited fields after this class clears its own.
    super.unbind();
  }
}
