/*
 * Connects PDFPrintActivity's two extra view fields to views found by id. It is layered on the
 * base binding, so base fields are filled first and cleared last.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.galmedex.mlabel.R;

public class PDFPrintActivity_ViewBinding extends PDFShowActivity_ViewBinding {
    private PDFPrintActivity target;

    public PDFPrintActivity_ViewBinding(PDFPrintActivity target) {
        // With only the activity given, lookups search its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PDFPrintActivity_ViewBinding(PDFPrintActivity target, View source) {
        // Runs first so that tv_back and pdf_office are bound before the subclass fields.
        super(target, source);

        this.target = target;

        target.iv_pdf_printf_button = Utils.findRequiredViewAsType(source, R.id.iv_pdf_printf_button, "field 'iv_pdf_printf_button'", ImageView.class);
        target.tv_pdf_printf_width = Utils.findRequiredViewAsType(source, R.id.tv_pdf_printf_width, "field 'tv_pdf_printf_width'", TextView.class);
    }

    @Override
    public void unbind() {
        PDFPrintActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_pdf_printf_button = null;
        target.tv_pdf_printf_width = null;

        super.unbind();
    }
}
