/*
 * Edits the settings of a one-dimensional barcode control through its own layout, on top of the
 * shared code-control fragment. initData casts the base class's dCodeControl to ODCodeControl
 * after super.initData, so the control handed to the base must be an ODCodeControl. setLister adds
 * two press-and-hold size buttons that post FONT_SIZE_PLUS or FONT_SIZE_MINUS to the inherited
 * myHandler, and a row that opens a type picker. changFontSize changes the control's text size,
 * refreshes the size label and redraws the inherited baseView.
 */
package com.galmedex.receipt.Fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.yzq.zxinglibrary.encode.CodeManager;

import java.math.BigDecimal;

/**
 * 一维码设置列表
 */
public class ODCodeControlFragment extends DCodeControlFragment {
    @BindView(R.id.tv_f_dcode_font_size_data)
    TextView tv_f_dcode_font_size_data;
    @BindView(R.id.iv_f_dcode_font_size_plus)
    ImageView iv_f_dcode_font_size_plus;
    @BindView(R.id.iv_f_dcode_font_size_minus)
    ImageView iv_f_dcode_font_size_minus;
    @BindView(R.id.ll_f_dcode_select_type)
    LinearLayout ll_f_dcode_select_type;

    /**
     * Typed view of the base dCodeControl; null until initData runs, and the listeners and
     * changFontSize dereference it, so initData must have run first.
     */
    ODCodeControl odCodeControl = null;

    @Override
    protected void initData() {
        super.initData();
        odCodeControl = (ODCodeControl) dCodeControl;
        tv_f_dcode_font_size_data.setText(
                String.valueOf(odCodeControl.getTextSize()));
    }

    @Override
    protected void setLister() {
        super.setLister();
        iv_f_dcode_font_size_plus
                .setOnTouchListener(new OnTouchFontSizePlusListener());
        iv_f_dcode_font_size_minus
                .setOnTouchListener(new OnTouchFontSizeMinusListener());
        ll_f_dcode_select_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker lists CodeManager.QC_NAME_TYPES, so the index i handed back addresses
                // that same array.
                AlertDialogUtils.showSelectDialog(context, CodeManager.QC_NAME_TYPES,
                        context.getString(R.string.select_type),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int i) {
                                odCodeControl.setoDCodeType(CodeManager.QC_NAME_TYPES[i]);
                                // Re-encodes the barcode bitmap straight after the type is set, so
                                // the preview follows the new type.
                                odCodeControl.encodeOcAsBitmap();
                            }
                        });
            }
        });
    }

    /**
     * FONT_SIZE_PLUS enlarges the text by 0.2, FONT_SIZE_MINUS shrinks it by 0.2 while it is at
     * least 5.
     */
    @Override
    public void changFontSize(int sign) {
        // Worked example: at 12.0, plus gives 12.2 and minus gives 11.8. The minus check runs
        // before subtracting, so 5.0 still drops to 4.8 and only then are further presses ignored;
        // a sign matching neither constant changes nothing but still refreshes the label.
        if (sign == FONT_SIZE_PLUS) {
            odCodeControl.setTextSize((float) (odCodeControl.getTextSize() + 0.2));
        } else if (sign == FONT_SIZE_MINUS) {
            if (odCodeControl.getTextSize() < 5) {
                return;
            }
            odCodeControl.setTextSize((float) (odCodeControl.getTextSize() - 0.2));
        }
        // The float is widened to double, so 12.2f becomes 12.19999980926513671875; rounding to
        // two places half-up shows 12.20 instead of that long tail.
        BigDecimal bigDecimal = new BigDecimal(odCodeControl.getTextSize());
        tv_f_dcode_font_size_data.setText(String.valueOf(bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)));
        // Redraws the inherited baseView so the new text size shows at once.
        baseView.invalidate();
    }

    @Override
    protected void onCreateView() {
        super.onCreateView();
        // Runs after super.onCreateView and replaces whatever view it set with this fragment's own
        // layout.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_odcode_control, null, false);
    }

    // Keeps sending FONT_SIZE_MINUS (shrink) while the button is held down
    class OnTouchFontSizeMinusListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on ACTION_DOWN keeps this view receiving the UP or CANCEL of
                    // the gesture. Without it, FONT_SIZE_MINUS would never be removed.
                    myHandler.sendEmptyMessage(FONT_SIZE_MINUS);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Drops any FONT_SIZE_MINUS still queued on myHandler; the case falls through
                    // to return false, as any other action such as MOVE does.
                    myHandler.removeMessages(FONT_SIZE_MINUS);
            }
            return false;
        }
    }

    // Keeps sending FONT_SIZE_PLUS (enlarge) while the button is held down
    class OnTouchFontSizePlusListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true here keeps the later UP or CANCEL coming to this listener,
                    // which is what stops FONT_SIZE_PLUS.
                    myHandler.sendEmptyMessage(FONT_SIZE_PLUS);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Drops any FONT_SIZE_PLUS still queued on myHandler, then falls through to
                    // return false.
                    myHandler.removeMessages(FONT_SIZE_PLUS);
            }
            return false;
        }
    }
}
