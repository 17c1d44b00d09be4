/*
 * Fills the five view fields of PdfViewActivity by looking up each required id in a source view as
 * the expected type, and sets them back to null on unbind. The target is kept only so unbind can
 * clear it.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.galmedex.mlabel.R;

import viewbinding.ViewBindingUtils;

public class PdfViewActivity_ViewBinding implements Unbinder {
  private PdfViewActivity target;

  public PdfViewActivity_ViewBinding(PdfViewActivity target) {
    // Without an explicit source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
    this.target = target;

    target.viewPager = ViewBindingUtils.findRequiredViewAsType(source, R.id.pdf_view_page, "field 'viewPager'", ViewPager.class);
    target.pdfView = ViewBindingUtils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", LinearLayout.class);
    target.llPaperSize = ViewBindingUtils.findRequiredViewAsType(source, R.id.ll_paper_size, "field 'llPaperSize'", LinearLayout.class);
    target.tvPaperSize = ViewBindingUtils.findRequiredViewAsType(source, R.id.tv_paper_size, "field 'tvPaperSize'", TextView.class);
    target.ibPrintButton = ViewBindingUtils.findRequiredViewAsType(source, R.id.ib_print, "field 'ibPrintButton'", ImageButton.class);
  }

  @Override
  public void unbind() {
    PdfViewActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pdfView = null;
    target.llPaperSize = null;
    target.tvPaperSize = null;
    target.ibPrintButton = null;
  }
}
