/*
 * Builds the shared attribute panel for one label element. It finds the rotation, position, size
 * and centring controls in the inflated view, and shows the element's name, left/top offsets,
 * width/height in millimetres and its rotation. Taps, long presses and numeric popup input become
 * calls on baseControl. Values reach the screen again only through the size and position change
 * listeners registered on baseControl, which re-run initWH and initPosition. context is taken from
 * the hosting PrintfEditActivity in onCreate, and initBaseData and every handler use it.
 * Subclasses supply the layout and add their own controls on top.
 */
package com.galmedex.mlabel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.view.LongPressTimeTextView;
import com.galmedex.mlabel.view.labelview.LabelView;

public abstract class AttributeLabelBaseFragment extends BaseFragment {
    /**
     * Cast from getActivity() in onCreate and null before then, so no other method may run before
     * onCreate.
     */
    protected PrintfEditActivity context;
    protected TextView tv_f_base_zero, tv_f_base_ninety, tv_f_base_hundred_eighty, tv_f_base_tow_hundred_seventy, tv_qr_horizontal, tv_qr_vertical;
    protected RelativeLayout rl_qr_chang_left, rl_qr_chang_top, rl_qr_chang_w, rl_qr_chang_h;
    protected TextView tv_f_base_top_show, tv_f_base_left_show;
    protected TextView tv_qr_level_low, tv_qr_level_in, tv_qr_level_height, tv_qr_level_strong;
    protected TextView tv_f_base_name, tv_f_base_h_show, tv_f_base_w_show;
    protected LongPressTimeTextView tv_f_base_add_h, tv_f_base_less_h, tv_f_base_add_w, tv_f_base_less_w, tv_f_base_add_top, tv_f_base_less_top, tv_f_base_add_left, tv_f_base_less_left;
    protected LabelView labelView;
    protected PopupWindowManager popupWindowManager;
    /**
     * Read only in initBaseData: when false, the width and height rows are hidden there, so
     * setChangHW has an effect only if it is called before that point.
     */
    public boolean isChangHW = true;
    protected RelativeLayout rl_f_label_chang_h, rl_f_label_chang_w;

    public void setChangHW(boolean changHW) {
        this.isChangHW = changHW;
    }

    /**
     * Uses rl_qr_chang_h and rl_qr_chang_w as found by initView; if initView has not run yet they
     * are still null here.
     */
    private void noChangHW() {
        rl_qr_chang_h.setVisibility(View.GONE);
        rl_qr_chang_w.setVisibility(View.GONE);
    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // This one manager serves all four numeric popups below, which is why each row installs
        // its own callback every time it is clicked.
        popupWindowManager = PopupWindowManager.getInstance(context);
        if (!isChangHW) {
            noChangHW();
        }
        // Kept for subclasses; nothing in this class reads it.
        labelView = baseControl.getLabelView();
    }

    @Override
    protected void initData() {
        initPosition();
        initWH();
        tv_f_base_name.setText(baseControl.getName());
        initRotate();
    }

    /**
     * Returns all four rotation buttons to their unselected look before the tapped one is
     * highlighted, so only one stays selected; the 270 button uses tv_border_si while the other
     * three use tv_border_san.
     */
    private void cancelRotateBackground() {
        tv_f_base_zero.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_base_ninety.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_base_hundred_eighty.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_base_tow_hundred_seventy.setBackgroundResource(R.drawable.tv_border_si);
        tv_f_base_zero.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_base_ninety.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_base_hundred_eighty.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_base_tow_hundred_seventy.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
    }

    /**
     * Picks the button for the quarter turn the stored angle falls in, e.g. 135 lies in [90,180)
     * and highlights the ninety button. Angles below 0 or at 360 and above highlight none, and no
     * other button is reset here.
     */
    private void initRotate() {
        double rotate = baseControl.getRotate();
        if (rotate >= 0 && rotate < 90) {
            tv_f_base_zero.setBackgroundResource(R.drawable.tv_select_backgroup);
            tv_f_base_zero.setTextColor(context.getResources().getColor(R.color.white));
        } else if (rotate >= 90 && rotate < 180) {
            tv_f_base_ninety.setBackgroundResource(R.drawable.tv_select_backgroup);
            tv_f_base_ninety.setTextColor(context.getResources().getColor(R.color.white));
        } else if (rotate >= 180 && rotate < 270) {
            tv_f_base_hundred_eighty.setBackgroundResource(R.drawable.tv_select_backgroup);
            tv_f_base_hundred_eighty.setTextColor(context.getResources().getColor(R.color.white));
        } else if (rotate >= 270 && rotate < 360) {
            tv_f_base_tow_hundred_seventy.setBackgroundResource(R.drawable.tv_select_backgroup);
            tv_f_base_tow_hundred_seventy.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    private void initWH() {
        // Shows the true size with a unit suffix, e.g. a height printing as 20.0 gives "20.0 mm";
        // the value is printed as it is, with no rounding.
        tv_f_base_h_show.setText(baseControl.getTrueH() + " mm");
        tv_f_base_w_show.setText(baseControl.getTrueW() + " mm");

    }

    /**
     * Called from initData and again whenever the control reports a position change.
     */
    private void initPosition() {
        tv_f_base_left_show.setText(baseControl.getTrueLeft() + " mm");
        tv_f_base_top_show.setText(baseControl.getTrueTop() + " mm");
    }

    @Override
    protected void initView() {
        tv_f_base_zero = view.findViewById(R.id.tv_f_base_zero);
        tv_f_base_ninety = view.findViewById(R.id.tv_f_base_ninety);
        tv_f_base_hundred_eighty = view.findViewById(R.id.tv_f_base_hundred_eighty);
        tv_f_base_tow_hundred_seventy = view.findViewById(R.id.tv_f_base_tow_hundred_seventy);
        tv_qr_horizontal = view.findViewById(R.id.tv_qr_horizontal);
        tv_qr_vertical = view.findViewById(R.id.tv_qr_vertical);
        rl_qr_chang_left = view.findViewById(R.id.rl_qr_chang_left);
        rl_qr_chang_top = view.findViewById(R.id.rl_qr_chang_top);
        rl_qr_chang_w = view.findViewById(R.id.rl_qr_chang_w);
        rl_qr_chang_h = view.findViewById(R.id.rl_qr_chang_h);
        tv_f_base_top_show = view.findViewById(R.id.tv_f_base_top_show);
        tv_f_base_left_show = view.findViewById(R.id.tv_f_base_left_show);
        tv_qr_level_low = view.findViewById(R.id.tv_qr_level_low);
        tv_qr_level_in = view.findViewById(R.id.tv_qr_level_in);
        tv_qr_level_height = view.findViewById(R.id.tv_qr_level_height);
        tv_qr_level_strong = view.findViewById(R.id.tv_qr_level_strong);
        tv_f_base_name = view.findViewById(R.id.tv_f_base_name);
        tv_f_base_h_show = view.findViewById(R.id.tv_f_base_h_show);
        tv_f_base_w_show = view.findViewById(R.id.tv_f_base_w_show);
        tv_f_base_add_h = view.findViewById(R.id.tv_f_base_add_h);
        tv_f_base_less_h = view.findViewById(R.id.tv_f_base_less_h);
        tv_f_base_add_w = view.findViewById(R.id.tv_f_base_add_w);
        tv_f_base_less_w = view.findViewById(R.id.tv_f_base_less_w);
        tv_f_base_add_top = view.findViewById(R.id.tv_f_base_add_top);
        tv_f_base_less_top = view.findViewById(R.id.tv_f_base_less_top);
        tv_f_base_add_left = view.findViewById(R.id.tv_f_base_add_left);
        tv_f_base_less_left = view.findViewById(R.id.tv_f_base_less_left);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        context = (PrintfEditActivity) getActivity();
    }

    @Override
    protected void setLister() {
        // Keeps the millimetre text in step with the control: whenever it signals a size or
        // position change, whatever caused it, the matching text is read again.
        baseControl.setWhChangLister(new BaseControl.WHChangLister() {
            @Override
            public void chang() {
                initWH();
            }
        });
        baseControl.setPositionChangLister(new BaseControl.PositionChangLister() {
            @Override
            public void chang() {
                initPosition();
            }
        });
        //////////////////////底部属性框设置监听//////////////////////
        rl_qr_chang_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the numeric popup over the activity's root view for the left offset and
                // switches it to integer input, then installs the callback that applies the
                // entered value.
                popupWindowManager.showPopupWindow(getString(R.string.position_left), getString(R.string.company_mm), getString(R.string.position_left), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String inputValue) {
                        // inputValue must parse as a float: Float.valueOf throws
                        // NumberFormatException for empty or non-numeric text, and nothing here
                        // catches it.
                        float value = Float.valueOf(inputValue);
                        // Nothing here updates the text; the new offset is shown only if the
                        // control fires the position listener registered above.
                        baseControl.selfChangLeft(baseControl, value, true);
                    }
                });
            }
        });
        rl_qr_chang_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the left row, for the top offset.
                popupWindowManager.showPopupWindow(getString(R.string.position_top), getString(R.string.company_mm), getString(R.string.position_top), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String inputValue) {
                        float value = Float.valueOf(inputValue);
                        baseControl.selfChangTop(baseControl, value, true);
                    }
                });
            }
        });
        rl_qr_chang_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the left row, for the width; this row is hidden when isChangHW is
                // false.
                popupWindowManager.showPopupWindow(getString(R.string.position_w), getString(R.string.company_mm), getString(R.string.position_w), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String inputValue) {
                        float value = Float.valueOf(inputValue);
                        baseControl.selfChangW(baseControl, value, true);
                    }
                });
            }
        });
        rl_qr_chang_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the left row, for the height; this row is also hidden when
                // isChangHW is false.
                popupWindowManager.showPopupWindow(getString(R.string.position_h), getString(R.string.company_mm), getString(R.string.position_h), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String inputValue) {
                        float value = Float.valueOf(inputValue);
                        baseControl.selfChangH(baseControl, value, true);
                    }
                });
            }
        });
        // Delegates to the control's horizontal centring; the displayed offsets change only
        // through the position listener.
        tv_qr_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseControl.horizontalCenter();
            }
        });
        tv_qr_vertical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseControl.verticalCenter();
            }
        });
        // Each step button hands its step to baseControl; none updates the text itself, which is
        // left to the size and position listeners registered above.
        tv_f_base_less_h.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.lessH();
            }
        });

        tv_f_base_less_w.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.lessW();
            }
        });

        tv_f_base_add_h.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.addH();
            }
        });

        tv_f_base_add_w.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.addW();
            }
        });
        tv_f_base_add_top.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.addTop();
            }
        });
        tv_f_base_less_top.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.lessTop();
            }
        });
        tv_f_base_add_left.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.addLeft();
            }
        });
        tv_f_base_less_left.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                baseControl.lessLeft();
            }
        });

        // One listener instance serves all four rotation buttons and tells them apart by view id.
        RotateOnClickLister rotateOnClickLister = new RotateOnClickLister();
        tv_f_base_zero.setOnClickListener(rotateOnClickLister);
        tv_f_base_ninety.setOnClickListener(rotateOnClickLister);
        tv_f_base_hundred_eighty.setOnClickListener(rotateOnClickLister);
        tv_f_base_tow_hundred_seventy.setOnClickListener(rotateOnClickLister);
    }

    class RotateOnClickLister implements View.OnClickListener {

        public RotateOnClickLister() {

        }

        @Override
        public void onClick(View v) {
            // Clears every highlight first so that only the tapped button ends up selected.
            cancelRotateBackground();
            // Defaults to 0, so a view id outside the four cases still clears the highlights and
            // applies a rotation of 0.
            int rotate = 0;
            switch (v.getId()) {
                case R.id.tv_f_base_zero:
                    tv_f_base_zero.setBackgroundResource(R.drawable.tv_select_backgroup);
                    tv_f_base_zero.setTextColor(context.getResources().getColor(R.color.white));
                    rotate = 0;
                    break;
                case R.id.tv_f_base_ninety:
                    tv_f_base_ninety.setBackgroundResource(R.drawable.tv_select_backgroup);
                    tv_f_base_ninety.setTextColor(context.getResources().getColor(R.color.white));
                    rotate = 90;
                    break;
                case R.id.tv_f_base_hundred_eighty:
                    tv_f_base_hundred_eighty.setBackgroundResource(R.drawable.tv_select_backgroup);
                    tv_f_base_hundred_eighty.setTextColor(context.getResources().getColor(R.color.white));
                    rotate = 180;
                    break;
                case R.id.tv_f_base_tow_hundred_seventy:
                    tv_f_base_tow_hundred_seventy.setBackgroundResource(R.drawable.tv_select_backgroup);
                    tv_f_base_tow_hundred_seventy.setTextColor(context.getResources().getColor(R.color.white));
                    rotate = 270;
                    break;
            }
            // Applies the chosen angle, one of 0, 90, 180 or 270; e.g. tapping the 180 button
            // highlights it and passes 180 here.
            baseControl.changRotate(rotate);
        }
    }
}
