/*
 * Looks up OtherPrintActivity's three annotated views under a root view and assigns them to its
 * fields; unbind clears them. Without an explicit root, the window's decor view is searched.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class OtherPrintActivity_ViewBinding implements Unbinder {
     private OtherPrintActivity target;

     public OtherPrintActivity_ViewBinding(OtherPrintActivity target) {
          this(target, target.getWindow().getDecorView());
     }

     public OtherPrintActivity_ViewBinding(OtherPrintActivity target, View source) {
          this.target = target;
          // A missing id or a wrong view class throws at this point, with the quoted field name in
          // the message.
          target.rl_other_printf_pdf = Utils.findRequiredViewAsType(source, R.id.rl_other_printf_pdf, "field 'rl_other_printf_pdf'", RelativeLayout.class);
          target.rl_other_custom_printf = Utils.findRequiredViewAsType(source, R.id.rl_other_custom_printf, "field 'rl_other_custom_printf'", RelativeLayout.class);
          target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
     }

     public void unbind() {
          OtherPrintActivity target = this.target;
          // Calling unbind twice throws, because the first call already set target to null.
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               this.target = null;
               target.rl_other_printf_pdf = null;
               target.rl_other_custom_printf = null;
               target.tv_back = null;
          }
     }
}
