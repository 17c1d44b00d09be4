/*
 * Shows a PDF through the inherited viewer and adds a width in millimetres that the user can edit.
 * The base initData runs first and then the width label is drawn. setLister keeps the base back
 * handler and adds a handler on the width text that opens a numeric input popup; the popup's
 * callback stores the new width and redraws the label.
 */
package com.galmedex.mlabel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.PopupWindowManager;

public class PDFPrintActivity extends PDFShowActivity {

    @BindView(R.id.iv_pdf_printf_button)
    ImageView iv_pdf_printf_button;

    @BindView(R.id.tv_pdf_printf_width)
    TextView tv_pdf_printf_width;

    /**
     * Width in millimetres, starting at 58; only the popup callback changes it.
     */
    private Integer pdfWidth = 58;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_print;
    }

    @Override
    void initData() {
        super.initData();
        refreshPDFShowWidth();
    }

    private void refreshPDFShowWidth() {
        // With the default width this yields the pdf_width text followed by :58 mm.
        String width = context.getString(R.string.pdf_width) + ":" + pdfWidth + " mm";
        tv_pdf_printf_width.setText(width);
    }

    @Override
    void setLister() {
        super.setLister();
        tv_pdf_printf_width.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.changIntegerInputType();
                popupWindowManager.showPopupWindow(context.getString(R.string.pdf_width), context.getString(R.string.please_input_pdf_width), context.getString(R.string.pdf_width), v);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        // Integer.valueOf throws NumberFormatException if the entered text is not
                        // a whole number.
                        Integer width = Integer.valueOf(text);
                        pdfWidth = width;
                        refreshPDFShowWidth();
                    }
                });
            }
        });
        iv_pdf_printf_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
