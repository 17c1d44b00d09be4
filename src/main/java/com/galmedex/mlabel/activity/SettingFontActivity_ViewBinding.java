/*
 * Connects the font list RecyclerView and the back TextView to the fields of a
 * SettingFontActivity, and sets them back to null in unbind(). The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set. unbind() throws if
 * it is called a second time.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class SettingFontActivity_ViewBinding implements Unbinder {
  private SettingFontActivity target;

  public SettingFontActivity_ViewBinding(SettingFontActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingFontActivity_ViewBinding(SettingFontActivity target, View source) {
    this.target = target;

    target.rv_f_font_show = Utils.findRequiredViewAsType(source, R.id.rv_f_font_show, "field 'rv_f_font_show'", RecyclerView.class);
    target.tv_setting_back = Utils.findRequiredViewAsType(source, R.id.tv_setting_back, "field 'tv_setting_back'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingFontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_f_font_show = null;
    target.tv_setting_back = null;
  }
}
