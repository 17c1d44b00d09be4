/*
 * Attribute panel for a QR code element, letting the user pick one of four error-correction
 * levels, choose the code type from a dialog, or replace the content by scanning a code with the
 * camera. Each action is forwarded to the element's QrControl, the shared baseControl cast once in
 * initBaseData. currentLevel remembers which level view is highlighted: the active view gets the
 * tv_backgroup background and the previous one goes back to tv_border. initBaseData shows the
 * current type, initData highlights the stored level, and setLister wires the clicks and the
 * control's type-change callback.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.QrControl;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.Util;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.encode.CodeManager;

/**
 * qr码属性
 */
public class AttributeOfQrFragment extends AttributeSerializeFragment {

    @BindView(R.id.rl_f_qr_adjust)
    RelativeLayout rl_f_qr_adjust;
    @BindView(R.id.tv_f_qr_current_type)
    TextView tv_f_qr_current_type;
    @BindView(R.id.tv_qr_f_scan_change_content)
    TextView tv_qr_f_scan_change_content;
    @BindView(R.id.rl_qr_f_scan_change_content)
    RelativeLayout rl_qr_f_scan_change_content;

    private QrControl qrControl;
    /**
     * The one level view drawn highlighted; it stays null until initLevel runs, and
     * changCurrentLevel needs it set.
     */
    private TextView currentLevel = null;

    private void initLevel() {
        TextView tvLevel;
        // 0..3 map to the low / medium / high / strong error correction levels
        switch (((QrControl) baseControl).getERROR_LEVEL()) {
            case 0:
                tvLevel = tv_qr_level_low;
                break;
            case 1:
                tvLevel = tv_qr_level_in;
                break;
            case 2:
                tvLevel = tv_qr_level_height;
                break;
            case 3:
                tvLevel = tv_qr_level_strong;
                break;
            // Any other stored value, for example 7, highlights the low view but leaves the
            // control's level unchanged.
            default:
                tvLevel = tv_qr_level_low;

        }
        tvLevel.setBackgroundResource(R.drawable.tv_backgroup);
        currentLevel = tvLevel;
    }

    @Override
    protected void onCreateView() {
        // With a null root and attachToRoot false, the layout is not attached to a parent here.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_qr, null, false);
    }

    @Override
    protected void setLister() {
        super.setLister();
        // One listener serves all four level views and tells them apart by view id.
        LeverOnClickLister leverOnClickLister = new LeverOnClickLister();
        tv_qr_level_low.setOnClickListener(leverOnClickLister);
        tv_qr_level_in.setOnClickListener(leverOnClickLister);
        tv_qr_level_height.setOnClickListener(leverOnClickLister);
        tv_qr_level_strong.setOnClickListener(leverOnClickLister);
        rl_qr_f_scan_change_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission no scan starts and only a toast is shown.
                if (PermissionUtil.checkCameraScanPermission(context)) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    // The scan result comes back through onActivityResult under this same request
                    // code.
                    startActivityForResult(intent, Cons.TOW_CODE_SCAN);
                } else {
                    Util.ToastText(context, context.getString(R.string.no_scan_permission));
                }
            }
        });
        // This uses the qrControl field, so initBaseData must have assigned it before setLister
        // runs.
        qrControl.setTypeChangLister(new QrControl.TypeChangLister() {
            @Override
            public void chang(String currentType) {
                tv_f_qr_current_type.setText(currentType);
            }
        });
        rl_f_qr_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same QR_NAME_TYPES array supplies the dialog entries and the lookup below,
                // so a chosen position maps straight back to its name.
                AlertDialogUtils.showSelectDialog(getActivity(), CodeManager.QR_NAME_TYPES, context.getString(R.string.please_select_qr_types), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int index) {
                        // For example, picking the third entry passes QR_NAME_TYPES[2]; the type
                        // label changes only when QrControl calls the registered TypeChangLister.
                        qrControl.changType(CodeManager.QR_NAME_TYPES[index]);
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        initLevel();
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        qrControl = (QrControl) baseControl;
        tv_f_qr_current_type.setText(qrControl.getCurrentType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        super.onActivityResult(requestCode, resultCode, intentData);
        if (requestCode == Cons.TOW_CODE_SCAN) {
            // A cancelled scan, or an OK result without data, leaves the content untouched.
            if (resultCode == getActivity().RESULT_OK && intentData != null) {
                // getStringExtra returns null when the extra is absent, and that null is passed to
                // changContent as is.
                String stringContent = intentData.getStringExtra("codedContent");
                qrControl.changContent(stringContent);
            }
        }
    }

    class LeverOnClickLister implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The local variable shadows the field but refers to the same cast baseControl.
            QrControl qrControl = (QrControl) baseControl;
            switch (v.getId()) {

                case R.id.tv_qr_level_low:
                    // Clicking the level that is already active returns early, so neither the
                    // highlight nor the control changes.
                    if (currentLevel == tv_qr_level_low) {
                        return;
                    }
                    changCurrentLevel(tv_qr_level_low);
                    qrControl.changLever(0);
                    break;
                case R.id.tv_qr_level_in:
                    if (currentLevel == tv_qr_level_in) {
                        return;
                    }
                    changCurrentLevel(tv_qr_level_in);
                    qrControl.changLever(1);
                    break;
                case R.id.tv_qr_level_height:
                    if (currentLevel == tv_qr_level_height) {
                        return;
                    }
                    changCurrentLevel(tv_qr_level_height);
                    qrControl.changLever(2);
                    break;
                case R.id.tv_qr_level_strong:
                    if (currentLevel == tv_qr_level_strong) {
                        return;
                    }
                    changCurrentLevel(tv_qr_level_strong);
                    qrControl.changLever(3);
                    break;
            }


        }
    }

    /**
     * Moves the highlight from the old level view to tv; currentLevel must already be non-null or
     * the first line throws.
     */
    private void changCurrentLevel(TextView tv) {
        currentLevel.setBackgroundResource(R.drawable.tv_border);
        currentLevel = tv;
        currentLevel.setBackgroundResource(R.drawable.tv_backgroup);
    }
}
