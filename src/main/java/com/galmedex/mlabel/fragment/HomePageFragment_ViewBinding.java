/*
 * Connects HomePageFragment's view fields to the inflated layout. The constructor finds each view
 * by id in source, casts it to the field's type and stores it on the target, and unbind sets every
 * one of those fields back to null. One binder serves one fragment instance and can be unbound
 * only once.
 */
package com.galmedex.mlabel.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lihang.ShadowLayout;
import com.galmedex.mlabel.R;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null; that null is how a second unbind
   * is detected.
   */
  private HomePageFragment target;

  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // The field rl_a_homepage_root is bound to the id rl_f_homepage_root. The quoted text names
    // the field in the exception ButterKnife raises when a required view is missing or has the
    // wrong type.
    target.rl_a_homepage_root = Utils.findRequiredViewAsType(source, R.id.rl_f_homepage_root, "field 'rl_a_homepage_root'", RelativeLayout.class);
    target.rv_a_homepage_recently_used = Utils.findRequiredViewAsType(source, R.id.rv_a_homepage_recently_used, "field 'rv_a_homepage_recently_used'", RecyclerView.class);
    target.rv_a_homepage_recently_used1 = Utils.findRequiredViewAsType(source, R.id.rv_a_homepage_recently_used1, "field 'rv_a_homepage_recently_used1'", RecyclerView.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.rl_a_homepage_printer_icon = Utils.findRequiredViewAsType(source, R.id.rl_a_homepage_printer_icon, "field 'rl_a_homepage_printer_icon'", RelativeLayout.class);
    target.iv_a_homepage_print_icon = Utils.findRequiredViewAsType(source, R.id.iv_a_homepage_print_icon, "field 'iv_a_homepage_print_icon'", ImageView.class);
    target.tv_dealer = Utils.findRequiredViewAsType(source, R.id.tv_dealer, "field 'tv_dealer'", TextView.class);
    target.ll_a_homepage_no_recently_use = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_no_recently_use, "field 'll_a_homepage_no_recently_use'", LinearLayout.class);
    target.homepage_fragment_show_style = Utils.findRequiredViewAsType(source, R.id.homepage_fragment_show_style, "field 'homepage_fragment_show_style'", TextView.class);
    target.ll_a_homepage_show_style = Utils.findRequiredViewAsType(source, R.id.ll_a_homepage_show_style, "field 'll_a_homepage_show_style'", LinearLayout.class);
    target.tv_a_homepage_temp_list_icon = Utils.findRequiredViewAsType(source, R.id.tv_a_homepage_temp_list_icon, "field 'tv_a_homepage_temp_list_icon'", ImageView.class);
    target.ev_a_homepage_load = Utils.findRequiredViewAsType(source, R.id.ev_a_homepage_load, "field 'ev_a_homepage_load'", QMUIEmptyView.class);
    target.openPdfLayout = Utils.findRequiredViewAsType(source, R.id.sl_open_pdf, "field 'openPdfLayout'", ShadowLayout.class);
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException, because the first call sets target to null
    // before clearing the fields.
    HomePageFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views, so the fragment
    // must not use them after unbind.
    target.rl_a_homepage_root = null;
    target.rv_a_homepage_recently_used = null;
    target.rv_a_homepage_recently_used1 = null;
    target.convenientBanner = null;
    target.rl_a_homepage_printer_icon = null;
    target.iv_a_homepage_print_icon = null;
    target.tv_dealer = null;
    target.ll_a_homepage_no_recently_use = null;
    target.homepage_fragment_show_style = null;
    target.ll_a_homepage_show_style = null;
    target.tv_a_homepage_temp_list_icon = null;
    target.ev_a_homepage_load = null;
    target.openPdfLayout = null;
  }
}
