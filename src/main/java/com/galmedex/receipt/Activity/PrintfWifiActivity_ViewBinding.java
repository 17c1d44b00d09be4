/*
 * Looks up the three views of PrintfWifiActivity by id under a root view and stores them in its
 * fields, then sets those fields to null again on unbind.
 */
package com.galmedex.receipt.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galmedex.receipt.R;

import viewbinding.ViewBindingUtils;

public class PrintfWifiActivity_ViewBinding implements Unbinder {
  private PrintfWifiActivity target;

  public PrintfWifiActivity_ViewBinding(PrintfWifiActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrintfWifiActivity_ViewBinding(PrintfWifiActivity target, View source) {
    this.target = target;

    // Each view is required and cast to the given class; the quoted string names the target field.
    target.tv_wifi_list_back = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_wifi_list_back, "field 'tv_wifi_list_back'", TextView.class);
    target.tv_wifi_list_bind = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_wifi_list_bind, "field 'tv_wifi_list_bind'", TextView.class);
    target.lv_wifi_list = ViewBindingUtils.findRequiredViewAsType(source, R.id.lv_wifi_list, "field 'lv_wifi_list'", ListView.class);
  }

  @Override
  public void unbind() {
    PrintfWifiActivity target = this.target;
    // unbind works only once, because target is set to null right after this check and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_wifi_list_back = null;
    target.tv_wifi_list_bind = null;
    target.lv_wifi_list = null;
  }
}
