/*
 * Edits one TextControl from a panel: a preset font size of 1 to 3, a title switch stored as text
 * align 1 or 0, a bold switch, and a numeric text size that steps by 0.5 while plus or minus is
 * held. initData copies the control's current values into the panel and hides rows that do not
 * apply when the control isFrom or isChild. Each change is written to the control first and then
 * shown by redrawing or laying out baseView again. Holding a size button runs a loop on myHandler
 * that the touch listeners start and stop.
 */
package com.galmedex.receipt.Fragment;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Module.TextControl;
import com.galmedex.receipt.R;

import java.math.BigDecimal;

public class TextControlFragment extends BaseControlFragment {

    @BindView(R.id.tv_f_textpop_text_size_minus)
    TextView tv_f_textpop_text_size_minus;
    @BindView(R.id.tv_f_textpop_text_size_data)
    TextView tv_f_textpop_text_size_data;
    @BindView(R.id.tv_f_textpop_text_size_plus)
    TextView tv_f_textpop_text_size_plus;
    @BindView(R.id.ll_f_textpop_text_size_big)
    LinearLayout ll_f_textpop_text_size_big;
    @BindView(R.id.iv_f_textpop_set_title)
    ImageView iv_f_textpop_set_title;
    @BindView(R.id.ll_f_textpop_text_is_title)
    LinearLayout ll_f_textpop_text_is_title;
    @BindView(R.id.tv_f_textpop_text_size_normal)
    TextView tv_f_textpop_text_size_normal;
    @BindView(R.id.tv_f_textpop_text_size_enlarge)
    TextView tv_f_textpop_text_size_enlarge;
    @BindView(R.id.tv_f_textpop_text_size_oversize)
    TextView tv_f_textpop_text_size_oversize;
    @BindView(R.id.iv_f_textpop_set_bold)
    ImageView iv_f_textpop_set_bold;
    @BindView(R.id.ll_f_textpop_text_bold)
    LinearLayout ll_f_textpop_text_bold;
    @BindView(R.id.ll_f_base_control_move)
    LinearLayout ll_f_base_control_move;

    /**
     * Set by casting baseControl in initData; every handler reads and writes through it, so none
     * of them works before initData has run.
     */
    private TextControl textControl;

    private String inputContent = null;
    /**
     * The one size label shown in pale blue; null when the font size is not 1, 2 or 3.
     */
    TextView currentFontSizeTv = null;


    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.fragment_text_control, null, false);
    }

    @Override
    public void initData() {
        super.initData();
        // baseControl must be a TextControl, or this cast throws ClassCastException.
        textControl = (TextControl) baseControl;
        // isFrom hides the move, size, title, bold and underline rows; isChild hides only the move
        // and underline rows.
        if (textControl.isFrom()) {
            ll_f_base_control_move.setVisibility(View.GONE);
            ll_f_textpop_text_size_big.setVisibility(View.GONE);
            ll_f_textpop_text_is_title.setVisibility(View.GONE);
            ll_f_textpop_text_bold.setVisibility(View.GONE);
            ll_f_base_control_underline.setVisibility(View.GONE);
        }
        if (textControl.isChild()) {
            ll_f_base_control_move.setVisibility(View.GONE);
            ll_f_base_control_underline.setVisibility(View.GONE);
        }


        // Align 1 shows the title switch as on; any other value shows it as off.
        iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(textControl.getTextAlign() == 1 ? context.getResources() : context.getResources(), textControl.getTextAlign() == 1 ? R.mipmap.switch_on : R.mipmap.switch_off));

        // Clears any earlier highlight, so that at most one label is pale blue after this.
        if (currentFontSizeTv != null) {
            currentFontSizeTv.setTextColor(context.getResources().getColor(R.color.black));
            currentFontSizeTv = null;
        }
        // Font size 1 is normal, 2 is enlarge and 3 is oversize; any other value leaves no label
        // highlighted.
        if (textControl.getFontSize() == 1) {
            tv_f_textpop_text_size_normal.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_normal;
        } else if (textControl.getFontSize() == 2) {
            tv_f_textpop_text_size_enlarge.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_enlarge;
        } else if (textControl.getFontSize() == 3) {
            tv_f_textpop_text_size_oversize.setTextColor(context.getResources().getColor(R.color.pale_blue));
            currentFontSizeTv = tv_f_textpop_text_size_oversize;
        }
        // Bold shows the switch as on; then the numeric size is shown as text.
        iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(textControl.getIsBold() ? context.getResources() : context.getResources(), textControl.getIsBold() ? R.mipmap.switch_on : R.mipmap.switch_off));
        tv_f_textpop_text_size_data.setText(String.valueOf(textControl.getTextSize()));
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void controlMove() {
        super.controlMove();

    }


    @Override
    public void setLister() {
        super.setLister();
        // Plus and minus use touch listeners, not clicks, so that holding them keeps repeating the
        // step.
        tv_f_textpop_text_size_plus.setOnTouchListener(new OnTouchPlusListener());
        tv_f_textpop_text_size_minus.setOnTouchListener(new OnTouchMinusListener());
        iv_f_textpop_set_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored for an isFrom control, whose title row initData hides. The switch flips
                // align between 1 and 0, so any value other than 1 becomes 1.
                if (!textControl.isFrom()) {
                    if (textControl.getTextAlign() == 1) {
                        textControl.setTextAlign(0);
                        iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                    } else {
                        textControl.setTextAlign(1);
                        iv_f_textpop_set_title.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                    }
                    baseView.invalidate();
                }
            }
        });

        tv_f_textpop_text_size_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Moves the highlight from the previous label to this one before applying size 1;
                // the two labels below follow the same steps.
                if (currentFontSizeTv != null) {
                    currentFontSizeTv.setTextColor(context.getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_normal;
                currentFontSizeTv.setTextColor(context.getColor(R.color.pale_blue));
                setTextSize(1);
            }
        });
        tv_f_textpop_text_size_enlarge.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                if (currentFontSizeTv != null) {
                    currentFontSizeTv.setTextColor(context.getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_enlarge;
                currentFontSizeTv.setTextColor(context.getColor(R.color.pale_blue));
                setTextSize(2);
            }
        });
        tv_f_textpop_text_size_oversize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentFontSizeTv != null) {
                    currentFontSizeTv.setTextColor(context.getResources().getColor(R.color.black));
                }
                currentFontSizeTv = tv_f_textpop_text_size_oversize;
                currentFontSizeTv.setTextColor(context.getResources().getColor(R.color.pale_blue));
                setTextSize(3);
            }
        });
        iv_f_textpop_set_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bold is flipped on the control, the switch icon follows, and a redraw shows the
                // change.
                if (textControl.getIsBold()) {
                    textControl.setIsBold(false);
                    iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                } else {
                    textControl.setIsBold(true);
                    iv_f_textpop_set_bold.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                }
                baseView.invalidate();
            }
        });
    }

    /**
     * Only 1, 2 and 3 change the control's font size. Any other value leaves it unchanged, but
     * baseView is still refreshed with the control and laid out again.
     */
    public void setTextSize(int fonrSize) {
        switch (fonrSize) {
            case 1:
                textControl.setFontSize(1);
                break;
            case 2:
                textControl.setFontSize(2);
                break;
            case 3:
                textControl.setFontSize(3);
                break;
            default:
                break;
        }
        baseView.refresh(textControl);
        baseView.requestLayout();
    }

    // Repeats the size step for as long as the plus/minus button is held down
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        // what 1 steps up and what 2 steps down. Any other code ends the loop. The message is
        // reposted after 100 ms with the same code, so stepping repeats until removeMessages for
        // that code runs on ACTION_UP or ACTION_CANCEL.
        @Override
        public void handleMessage(Message msg) {
            int option = 1;
            switch (msg.what) {
                case 1:

                    option = 1;
                    break;
                case 2:

                    option = 2;
                    break;
                default:
                    return;
            }
            changTextSize(option);
            sendEmptyMessageDelayed(option, 100);
        }
    };

    /**
     * Option 1 adds 0.5 and option 2 subtracts 0.5. Callers must pass one of these, because
     * bigDecimal stays null otherwise and setScale throws; handleMessage only passes 1 or 2.
     */
    public void changTextSize(int option) {

        BigDecimal bigDecimal = null;
        if (option == 1) {
            bigDecimal = new BigDecimal(textControl.getTextSize() + 0.5);
        } else if (option == 2) {
            bigDecimal = new BigDecimal(textControl.getTextSize() - 0.5);
        }
        // Rounds to one decimal to drop binary floating-point noise. For example, 12.3 held as a
        // float becomes about 12.8000001 after adding 0.5, and HALF_UP at scale 1 gives 12.8.
        BigDecimal bigDecimal1 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        float textSize = bigDecimal1.floatValue();
        textControl.changTextSize(textSize);
        tv_f_textpop_text_size_data.setText(String.valueOf(textSize));
        // A control that isFrom is only redrawn; any other control is laid out again.
        if (!textControl.isFrom()) {
            baseView.requestLayout();
        } else {
            baseView.invalidate();
        }
    }

    /**
     * Holding plus starts the what 1 loop. Releasing the button, or a cancelled touch, removes it.
     */
    class OnTouchPlusListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The first step runs at once, and further steps follow every 100 ms until
                    // release.
                    myHandler.sendEmptyMessage(1);
                    // Returning true on ACTION_DOWN keeps the later events of this touch,
                    // ACTION_UP included, coming to this listener.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    myHandler.removeMessages(1);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Holding minus starts the what 2 loop. Releasing the button, or a cancelled touch, removes it.
     */
    class OnTouchMinusListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Uses code 2, so the minus loop is removed on its own without touching a plus
                    // loop.
                    myHandler.sendEmptyMessage(2);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    myHandler.removeMessages(2);
                    break;
                default:
                    break;
            }
            return false;
        }
    }

}
