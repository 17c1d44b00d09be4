/*
 * Assigns PDFListActivity's refresh layout and list from views under a root, by default the
 * window's decor view, and clears both on unbind.
 */
package com.galmedex.mlabel.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PDFListActivity_ViewBinding implements Unbinder {
     private PDFListActivity target;

     public PDFListActivity_ViewBinding(PDFListActivity target) {
          this(target, target.getWindow().getDecorView());
     }

     public PDFListActivity_ViewBinding(PDFListActivity target, View source) {
          this.target = target;
          // A missing id or a view of another class throws here, naming the quoted field in the
          // message.
          target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.pdf_list_swipe_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
          target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_print_list, "field 'recyclerView'", RecyclerView.class);
     }

     public void unbind() {
          PDFListActivity target = this.target;
          // A repeated unbind throws, because target was cleared by the first call.
          if (target == null) {
               throw new IllegalStateException("Bindings already cleared.");
          } else {
               this.target = null;
               target.refreshLayout = null;
               target.recyclerView = null;
          }
     }
}
