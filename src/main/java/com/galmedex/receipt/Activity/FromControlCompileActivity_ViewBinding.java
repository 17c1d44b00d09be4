/*
 * Binds fourteen views of FromControlCompileActivity's layout to the matching fields of that
 * activity, and later releases them. A constructor looks up each id under a root view with Butter
 * Knife's Utils.findRequiredViewAsType and writes the result straight into the activity's field.
 * Those fields must therefore be non-private and declared with a compatible type. unbind sets
 * every one of them back to null and may run only once per binding object.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;
import com.galmedex.receipt.View.AddItemView;

import butterknife.internal.Utils;

public class FromControlCompileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It becomes null after unbind, which is how a second unbind
   * call is detected.
   */
  private FromControlCompileActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set, for
   * example by setContentView, or the required lookups fail.
   */
  public FromControlCompileActivity_ViewBinding(FromControlCompileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException, naming the field from the quoted string, if the
   * id is missing under source or the view has the wrong class, so no field is left silently null.
   * No lookup depends on another, so their order does not matter.
   */
  public FromControlCompileActivity_ViewBinding(FromControlCompileActivity target, View source) {
    this.target = target;

    target.addItemView = Utils.findRequiredViewAsType(source, R.id.addItemView, "field 'addItemView'", AddItemView.class);
    target.rv_a_from_item_type = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_type, "field 'rv_a_from_item_type'", RecyclerView.class);
    target.rv_a_from_item_value = Utils.findRequiredViewAsType(source, R.id.rv_a_from_item_value, "field 'rv_a_from_item_value'", RecyclerView.class);
    target.ll_a_from_control_compile_back = Utils.findRequiredViewAsType(source, R.id.ll_a_from_control_compile_back, "field 'll_a_from_control_compile_back'", LinearLayout.class);
    target.main_drawer_layout = Utils.findRequiredViewAsType(source, R.id.main_drawer_layout, "field 'main_drawer_layout'", DrawerLayout.class);
    target.tv_a_from_compile_screen_type = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_screen_type, "field 'tv_a_from_compile_screen_type'", TextView.class);
    target.tv_a_from_compile_screen_column = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_screen_column, "field 'tv_a_from_compile_screen_column'", TextView.class);
    target.tv_a_from_compile_add_item = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_add_item, "field 'tv_a_from_compile_add_item'", TextView.class);
    target.tv_a_from_compile_determine = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_determine, "field 'tv_a_from_compile_determine'", TextView.class);
    target.tv_a_from_compile_opo_type = Utils.findRequiredViewAsType(source, R.id.tv_a_from_compile_opo_type, "field 'tv_a_from_compile_opo_type'", TextView.class);
    target.rv_a_from_compile_type = Utils.findRequiredViewAsType(source, R.id.rv_a_from_compile_type, "field 'rv_a_from_compile_type'", RecyclerView.class);
    target.rv_a_from_compile_column = Utils.findRequiredViewAsType(source, R.id.rv_a_from_compile_column, "field 'rv_a_from_compile_column'", RecyclerView.class);
    target.ll_a_from_control_compile_screen = Utils.findRequiredViewAsType(source, R.id.ll_a_from_control_compile_screen, "field 'll_a_from_control_compile_screen'", LinearLayout.class);
    target.tv_a_from_not_data_hint = Utils.findRequiredViewAsType(source, R.id.tv_a_from_not_data_hint, "field 'tv_a_from_not_data_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    FromControlCompileActivity target = this.target;
    // Guards against a double release: the first unbind nulls this.target, so any later call
    // throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this object no longer holds the activity afterwards.
    this.target = null;

    // After these assignments the activity no longer references its views, and any code that still
    // touches these fields will hit a NullPointerException.
    target.addItemView = null;
    target.rv_a_from_item_type = null;
    target.rv_a_from_item_value = null;
    target.ll_a_from_control_compile_back = null;
    target.main_drawer_layout = null;
    target.tv_a_from_compile_screen_type = null;
    target.tv_a_from_compile_screen_column = null;
    target.tv_a_from_compile_add_item = null;
    target.tv_a_from_compile_determine = null;
    target.tv_a_from_compile_opo_type = null;
    target.rv_a_from_compile_type = null;
    target.rv_a_from_compile_column = null;
    target.ll_a_from_control_compile_screen = null;
    target.tv_a_from_not_data_hint = null;
  }
}
