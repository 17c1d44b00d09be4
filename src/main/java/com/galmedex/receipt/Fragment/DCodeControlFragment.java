/*
 * Panel for sizing a code control, with special cases for ODCodeControl and QRCodeControl. Holding
 * a width or height button changes the control's content rectangle by one unit per step. On
 * ACTION_DOWN each touch listener posts its code to myHandler. The handler applies one step and
 * reposts the same code after REPEAT_DELAY_MS, until ACTION_UP or ACTION_CANCEL removes it. Each
 * step stores a new right or bottom edge in the shared width/heigth fields, applies it to the
 * control and refreshes the size labels through upWideHighData. initData must run first, because
 * it sets dCodeControl.
 */
package com.galmedex.receipt.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Module.DCodeControl;
import com.galmedex.receipt.Module.ODCodeControl;
import com.galmedex.receipt.Module.QRCodeControl;
import com.galmedex.receipt.R;

import java.math.BigDecimal;

public class DCodeControlFragment extends BaseControlFragment {
    @BindView(R.id.tv_f_dcode_wide_data) TextView tv_f_dcode_wide_data;
    @BindView(R.id.iv_f_dcode_wide_plus) ImageView iv_f_dcode_wide_plus;
    @BindView(R.id.iv_f_dcode_wide_minus) ImageView iv_f_dcode_wide_minus;
    @BindView(R.id.tv_f_dcode_high_data) TextView tv_f_dcode_high_data;
    @BindView(R.id.iv_f_dcode_high_plus) ImageView iv_f_dcode_high_plus;
    @BindView(R.id.iv_f_dcode_high_minus) ImageView iv_f_dcode_high_minus;
    protected DCodeControl dCodeControl;
    /**
     * These hold target right and bottom edges, not sizes, and both start at 0. A QR zoom passes
     * both, so the edge not yet changed goes through with its last value, which is 0 before that
     * button is first used.
     */
    float width = 0,heigth = 0;

    /**
     * Message codes for myHandler. Each button has its own code, so removeMessages stops only that
     * button's repeat.
     */
    public final int WIDE_PLUE = 1;
    public final int WIDE_MINUS = 2;
    public final int HEIGHT_PLUE = 3;
    public final int HEIGHT_MINUS = 4;
    public final int FONT_SIZE_PLUS = 5;
    public final int FONT_SIZE_MINUS = 6;
    /**
     * Pause between repeated steps while a button is held. A two-second hold gives about 20
     * one-unit steps.
     */
    private static final long REPEAT_DELAY_MS = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateView() {
    }

    @Override
    protected void initData(){
        super.initData();
        // Same object as baseControl, cast once here. The fragment must therefore be given a
        // DCodeControl.
        dCodeControl = (DCodeControl) baseControl;
        // Fills the size labels at once, so they are correct before any button is touched.
        upWideHighData();
    }
    @Override
    protected void setLister() {
            // Wires up the parent's move and underline buttons before adding the four size
            // buttons.
            super.setLister();//父类的控制功能
            iv_f_dcode_wide_plus.setOnTouchListener(new OnTouchWidePlusListener());
            iv_f_dcode_wide_minus.setOnTouchListener(new OnTouchWideMinusListener());
            iv_f_dcode_high_plus.setOnTouchListener(new OnTouchHighPlusListener());
            iv_f_dcode_high_minus.setOnTouchListener(new OnTouchHighMinusListener());
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so every
     * step runs there and can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    final Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WIDE_PLUE://加点宽
                    changIconWide(WIDE_PLUE);
                    // The message requeues itself after a short delay, so the step repeats at a
                    // steady pace while held. It stops only when ACTION_UP or ACTION_CANCEL
                    // removes the pending message.
                    myHandler.sendEmptyMessageDelayed(WIDE_PLUE, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
                case WIDE_MINUS://减点宽
                    changIconWide(WIDE_MINUS);
                    myHandler.sendEmptyMessageDelayed(WIDE_MINUS, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
                case HEIGHT_PLUE://加点高
                    changIconHigh(HEIGHT_PLUE);
                    myHandler.sendEmptyMessageDelayed(HEIGHT_PLUE, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
                case HEIGHT_MINUS://减点高
                    changIconHigh(HEIGHT_MINUS);
                    myHandler.sendEmptyMessageDelayed(HEIGHT_MINUS, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
                case FONT_SIZE_PLUS://加点字体
                    changFontSize(FONT_SIZE_PLUS);
                    myHandler.sendEmptyMessageDelayed(FONT_SIZE_PLUS, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
                case FONT_SIZE_MINUS://减点字体
                    changFontSize(FONT_SIZE_MINUS);
                    myHandler.sendEmptyMessageDelayed(FONT_SIZE_MINUS, REPEAT_DELAY_MS);
                    //将数据通知UI变化
                    break;
            }
        }
    };

    //长按改变高度设置
    class OnTouchHighPlusListener implements View.OnTouchListener{
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true claims the gesture, so the UP or CANCEL of this press arrives at
                // this listener. The first step runs at once and the repeats follow.
                case MotionEvent.ACTION_DOWN:
                    // 按钮按下逻辑
                    myHandler.sendEmptyMessage(HEIGHT_PLUE);
                    return true;
                case MotionEvent.ACTION_UP:
                    // 松开按钮逻辑
                    myHandler.removeMessages(HEIGHT_PLUE);
                    break;
                case MotionEvent.ACTION_CANCEL://还有一种可能是移动着移动着，直接移动到区域外了，所以需要做这个判断
                    myHandler.removeMessages(HEIGHT_PLUE);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    //长按改变高度设置
    class OnTouchHighMinusListener implements View.OnTouchListener{

        /**
         * Same press-and-hold pattern as the height-plus listener, using HEIGHT_MINUS.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按钮按下逻辑
                    myHandler.sendEmptyMessage(HEIGHT_MINUS);
                    return true;
                case MotionEvent.ACTION_UP:
                    // 松开按钮逻辑
                    myHandler.removeMessages(HEIGHT_MINUS);
                    break;
                case MotionEvent.ACTION_CANCEL://还有一种可能是移动着移动着，直接移动到区域外了，所以需要做这个判断
                    myHandler.removeMessages(HEIGHT_MINUS);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    //长按改变宽度设置
    class OnTouchWidePlusListener implements View.OnTouchListener{

        /**
         * Same press-and-hold pattern, using WIDE_PLUE.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按钮按下逻辑
                    myHandler.sendEmptyMessage(WIDE_PLUE);
                    return true;
                case MotionEvent.ACTION_UP:
                    // 松开按钮逻辑
                    myHandler.removeMessages(WIDE_PLUE);
                    break;
                case MotionEvent.ACTION_CANCEL://还有一种可能是移动着移动着，直接移动到区域外了，所以需要做这个判断
                    myHandler.removeMessages(WIDE_PLUE);
                    break;
                default:
                    break;
            }
            return false;
        }
    }
    //长按改变宽度设置
    class OnTouchWideMinusListener implements View.OnTouchListener{

        /**
         * Same press-and-hold pattern, using WIDE_MINUS.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 按钮按下逻辑
                    myHandler.sendEmptyMessage(WIDE_MINUS);
                    return true;
                case MotionEvent.ACTION_UP:
                    // 松开按钮逻辑
                    myHandler.removeMessages(WIDE_MINUS);
                    break;
                case MotionEvent.ACTION_CANCEL://还有一种可能是移动着移动着，直接移动到区域外了，所以需要做这个判断
                    myHandler.removeMessages(WIDE_MINUS);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 改变宽
     * @param type 操作类型
     */
    private void changIconWide(int type){
        switch (type){
            case WIDE_PLUE:
                // Widening moves the right edge one unit further out, with no upper limit.
                width = dCodeControl.getContentRect().right + 1;
                break;
            case WIDE_MINUS:
                // Shrinking has a floor: the width must be over 80 for ODCodeControl and over 50
                // for other types. For example, a width of 51 drops to 50 and the next step
                // returns early. That early return skips the control and the labels, while the
                // handler keeps reposting until release.
                boolean isOd = false;
                if(dCodeControl instanceof ODCodeControl){
                    isOd = true;
                }
                float widthTemp = dCodeControl.getContentRect().width();
                if(isOd){//ODCODE
                    if(widthTemp>80){
                        width = dCodeControl.getContentRect().right - 1;
                    }else {
                        return;
                    }
                }else {
                    if (widthTemp > 50) {
                        width = dCodeControl.getContentRect().right - 1;
                    } else {
                        return;
                    }
                }
                break;
        }
            // QR codes are zoomed with the width flag true and both stored edges. Other codes take
            // the new right edge, recompute placement and invalidate the view.
            if( dCodeControl instanceof  QRCodeControl ){
                ((QRCodeControl) dCodeControl).eRatioZoom( true ,width,heigth);
            }else {
                dCodeControl.changWidth(width);
                dCodeControl.refreshPlace();
                baseView.invalidate();
            }
        upWideHighData();
    }
    /**
     * 改变高
     * @param type 操作类型
     */
    private void changIconHigh(int type){
        switch (type){
            case HEIGHT_PLUE:
                // Growing moves the bottom edge one unit down, with no upper limit.
                heigth = dCodeControl.getContentRect().bottom + 1;
                break;
            case HEIGHT_MINUS:
                // Every type shares one height floor: a height of 51 becomes 50, and later steps
                // return before any change.
                if(dCodeControl.getContentRect().height()>50){
                    heigth = dCodeControl.getContentRect().bottom - 1;
                }else {
                    return;
                }
                break;
        }
        if( dCodeControl instanceof  QRCodeControl ){
            ((QRCodeControl) dCodeControl).eRatioZoom( false, width,heigth);
        }else {
            // Height changes redraw through baseView.refresh(dCodeControl), while width changes
            // call invalidate.
            dCodeControl.changHeight(heigth);
            dCodeControl.refreshPlace();
            baseView.refresh(dCodeControl);
        }
        upWideHighData();
    }

    /**
     * 改变字体
     * @param type 操作类型
     */
    public void changFontSize(int type){

    }

    @Override
    public void refresh() {
        // Re-reads the rectangle whenever the layout refreshes, so the labels follow size changes
        // made outside this panel.
        super.refresh();
        upWideHighData();
    }

    /**
     * 刷新宽高的数据
     */
    private void upWideHighData(){
        // Shows sizes in the view's own units by dividing by its ratio, rounded half up to two
        // places. For example, a width of 120 with a ratio of 8 shows 15.00. A ratio of 0 gives
        // Infinity, which the BigDecimal constructor rejects.
        BigDecimal bigDecimalWide = new BigDecimal((dCodeControl.getContentRect().width() / baseView.getRatio())).setScale(2, BigDecimal.ROUND_HALF_UP);
        BigDecimal bigDecimalHigh = new BigDecimal((dCodeControl.getContentRect().height() / baseView.getRatio())).setScale(2, BigDecimal.ROUND_HALF_UP);
        tv_f_dcode_wide_data.setText(String.valueOf(bigDecimalWide));
        tv_f_dcode_high_data.setText(String.valueOf(bigDecimalHigh));
    }
}
