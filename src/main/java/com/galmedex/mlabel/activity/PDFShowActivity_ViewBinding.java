/*
 * Assigns the base viewer's back text and PDF view from the given view tree by id, and clears them
 * again on unbind; PDFPrintActivity_ViewBinding builds on it.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.galmedex.mlabel.R;

public class PDFShowActivity_ViewBinding implements Unbinder {
    private PDFShowActivity target;

    public PDFShowActivity_ViewBinding(PDFShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PDFShowActivity_ViewBinding(PDFShowActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or the view has another
        // type.
        target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tv_back'", TextView.class);
        target.pdf_office = Utils.findRequiredViewAsType(source, R.id.pdf_office, "field 'pdf_office'", PDFView.class);
    }

    @Override
    public void unbind() {
        PDFShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw above.
        this.target = null;

        target.tv_back = null;
        target.pdf_office = null;
    }
}
