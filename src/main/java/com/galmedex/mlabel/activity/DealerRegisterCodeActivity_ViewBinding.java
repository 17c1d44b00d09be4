/*
 * Binds DealerRegisterCodeActivity's back button and list fields from the given root view, which
 * is the window's decor view by default, and sets them to null in unbind; a second unbind throws
 * IllegalStateException.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class DealerRegisterCodeActivity_ViewBinding implements Unbinder {
  private DealerRegisterCodeActivity target;

  @UiThread
  public DealerRegisterCodeActivity_ViewBinding(DealerRegisterCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealerRegisterCodeActivity_ViewBinding(DealerRegisterCodeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another type.
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
    target.rv_register_code_content = Utils.findRequiredViewAsType(source, R.id.rv_register_code_content, "field 'rv_register_code_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerRegisterCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.tv_back = null;
    target.rv_register_code_content = null;
  }
}
