/*
 * Connects ManualActivity's four annotated view fields to views found under a given root, and
 * clears them again. The one-argument constructor uses the window's decor view as the root. unbind
 * nulls the fields and may be called only once.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class ManualActivity_ViewBinding implements Unbinder {
     private ManualActivity target;

     public ManualActivity_ViewBinding(ManualActivity target) {
          this(target, target.getWindow().getDecorView());
     }

     public ManualActivity_ViewBinding(ManualActivity target, View source) {
          this.target = target;
          // Each lookup throws, naming the quoted field, if the id is absent or the view has
          // another class, so a layout change shows up here rather than as a later null.
          target.wv_a_manual = Utils.findRequiredViewAsType(source, R.id.wv_a_manual, "field 'wv_a_manual'", WebView.class);
          target.tv_a_manual_edit_back = Utils.findRequiredViewAsType(source, R.id.tv_a_manual_edit_back, "field 'tv_a_manual_edit_back'", TextView.class);
          target.qv_a_manual = Utils.findRequiredViewAsType(source, R.id.qv_a_manual, "field 'qv_a_manual'", QMUIEmptyView.class);
          target.tv_a_manual_title = Utils.findRequiredViewAsType(source, R.id.tv_a_manual_title, "field 'tv_a_manual_title'", TextView.class);
     }

     public void unbind() {
          ManualActivity target = this.target;
          // A second unbind finds target already null and throws, because the first call cleared
          // it.
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               this.target = null;
               target.wv_a_manual = null;
               target.tv_a_manual_edit_back = null;
               target.qv_a_manual = null;
               target.tv_a_manual_title = null;
          }
     }
}
