/*
 * Edits a QR code control: it inflates its own layout, casts the base class's dCodeControl to
 * QRCodeControl in initData, and adds a row that opens a picker over CodeManager.QR_NAME_TYPES.
 * Picking an entry sets that type on the control and re-encodes its bitmap.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.yzq.zxinglibrary.encode.CodeManager;

/**
 * 二维码控制列表
 */
public class QRCodeControlFragment extends DCodeControlFragment {
    @BindView(R.id.ll_f_qrcode_select_type)
    LinearLayout ll_f_qrcode_select_type;

    /**
     * Null until initData runs; the picker callback dereferences it, so the cast must have
     * succeeded first.
     */
    QRCodeControl qrCodeControl;

    @Override
    protected void onCreateView() {
        super.onCreateView();
        view = LayoutInflater.from(context).inflate(R.layout.fragment_qrcode_control, null, false);
    }

    @Override
    protected void initData() {
        super.initData();
        qrCodeControl = (QRCodeControl) dCodeControl;
    }

    @Override
    protected void setLister() {
        super.setLister();
        ll_f_qrcode_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogUtils.showSelectDialog(context, CodeManager.QR_NAME_TYPES, context.getString(R.string.select_type),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int i) {
                                // i indexes QR_NAME_TYPES, the same array the dialog listed; the
                                // bitmap is rebuilt right after so the preview follows the new
                                // type.
                                qrCodeControl.setQrCodeType(CodeManager.QR_NAME_TYPES[i]);
                                qrCodeControl.encodeOcAsBitmap();
                            }
                        });
            }
        });
    }
}
