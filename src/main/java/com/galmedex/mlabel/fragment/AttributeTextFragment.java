/*
 * Shows and edits the text attributes of a label element through a TextControl taken from the base
 * class's baseControl: font, text size, word spacing, line spacing, alignment, and the bold,
 * italic, underline and strike-through switches. onCreateView inflates the layout, initView finds
 * the views not bound by annotation, initBaseData casts the control and paints its current state,
 * and setLister wires the listeners. setLister dereferences control, so initBaseData must have
 * assigned it before setLister runs. User actions call TextControl setters; alignment and spacing
 * buttons restyle themselves directly, while the switch icons and font name are refreshed by
 * listeners registered on the control. Font selection goes through SettingFontActivity via a
 * static callback that is cleared after use and on destroy.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.SettingFontActivity;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.LongPressTimeTextView;

public class AttributeTextFragment extends AttributeSerializeFragment {
    @BindView(R.id.rl_f_font_type)
    RelativeLayout rl_f_font_type;

    @BindView(R.id.tv_f_font_type_name)
    TextView tv_f_font_type_name;

    @BindView(R.id.iv_label_underline)
    ImageView iv_label_underline;

    @BindView(R.id.iv_label_delete_line)
    ImageView iv_label_delete_line;

    @BindView(R.id.iv_label_bold)
    ImageView iv_label_bold;

    @BindView(R.id.iv_label_italic)
    ImageView iv_label_italic;

    private TextView tv_f_text_one;

    private TextView tv_f_text_one_tow;

    private TextView tv_f_text_one_five;

    /**
     * These long-press buttons step word spacing up and down, and the new value is written to
     * tv_f_text_info.
     */
    private LongPressTimeTextView tv_f_text_add;

    private LongPressTimeTextView tv_f_text_less;

    private TextView tv_f_text_tow;

    private TextView tv_f_text_info;

    /**
     * Opens the custom line-spacing input, just as the ll_f_text_row_spacing row does. It takes
     * the highlight background once a custom value is applied.
     */
    private TextView tv_f_text_custom;

    /**
     * This is the same object as baseControl, cast in initBaseData, and it stays null until then.
     */
    private TextControl control;

    private LinearLayout ll_f_text_row_spacing;

    /**
     * Shows the line spacing in millimetres, whether it was set by a preset or by custom input.
     */
    private TextView tv_f_text_row_custom;

    @BindView(R.id.rl_label_italic)
    RelativeLayout rl_label_italic;

    @BindView(R.id.tv_tc_f_show_left)
    TextView tv_tc_f_show_left;

    @BindView(R.id.tv_tc_f_show_right)
    TextView tv_tc_f_show_right;

    @BindView(R.id.tv_tc_f_show_center)
    TextView tv_tc_f_show_center;

    /**
     * Shows the control's TEXT_SIZE and is re-read after each step of the size buttons.
     */
    private TextView tv_f_text_size_show;

    private LongPressTimeTextView tv_f_text_add_size;

    private LongPressTimeTextView tv_f_text_less_size;

    @Override
    protected void onCreateView() {
        // Assigns view, which initView searches with findViewById, so this must run before
        // initView.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_text, null, false);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_f_text_add = view.findViewById(R.id.tv_f_text_add);
        tv_f_text_less = view.findViewById(R.id.tv_f_text_less);
        tv_f_text_info = view.findViewById(R.id.tv_f_text_info);
        tv_f_text_one = view.findViewById(R.id.tv_f_text_one);
        tv_f_text_one_tow = view.findViewById(R.id.tv_f_text_one_tow);
        tv_f_text_one_five = view.findViewById(R.id.tv_f_text_one_five);
        tv_f_text_tow = view.findViewById(R.id.tv_f_text_tow);
        tv_f_text_custom = view.findViewById(R.id.tv_f_text_custom);

        ll_f_text_row_spacing = view.findViewById(R.id.ll_f_text_row_spacing);
        tv_f_text_row_custom = view.findViewById(R.id.tv_f_text_row_custom);

        tv_f_text_size_show = view.findViewById(R.id.tv_f_text_size_show);
        tv_f_text_add_size = view.findViewById(R.id.tv_f_text_add_size);
        tv_f_text_less_size = view.findViewById(R.id.tv_f_text_less_size);
    }



    @Override
    protected void setLister() {
        // The base listeners are set first. Every listener below uses control, which is null until
        // initBaseData has run.
        super.setLister();
        rl_f_font_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback lives in a static field for SettingFontActivity to invoke with the
                // chosen font name. It is set before the activity starts and nulled after one
                // call, so the static field does not keep this fragment reachable.
                SettingFontActivity.callBack = new SettingFontActivity.CallBack() {
                    @Override
                    public void call(String mont_name) {
                        // The font path is Cons.fontPath with the returned name appended, and the
                        // bare name is passed separately.
                        control.changTextTypeface(Cons.fontPath + mont_name, mont_name);
                        SettingFontActivity.callBack = null;
                    }
                };
                Intent intent = new Intent(context, SettingFontActivity.class);
                startActivity(intent);
            }
        });

        // A single instance serves all three alignment buttons and dispatches on the clicked
        // view's id.
        TextShowClickLister textShowClickLister = new TextShowClickLister();
        tv_tc_f_show_left.setOnClickListener(textShowClickLister);
        tv_tc_f_show_right.setOnClickListener(textShowClickLister);
        tv_tc_f_show_center.setOnClickListener(textShowClickLister);

        DoubleOnclickLister doubleOnclickLister = new DoubleOnclickLister();
        tv_f_text_one.setOnClickListener(doubleOnclickLister);
        tv_f_text_one_tow.setOnClickListener(doubleOnclickLister);
        tv_f_text_one_five.setOnClickListener(doubleOnclickLister);
        tv_f_text_tow.setOnClickListener(doubleOnclickLister);

        ll_f_text_row_spacing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputRowSpacing();
            }
        });

        tv_f_text_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputRowSpacing();
            }
        });

        // Each Operation call changes the size through the control. The display is then re-read
        // from getTEXT_SIZE rather than computed here, so it always matches the control's own step
        // and limits.
        tv_f_text_add_size.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.addWordSize();
                tv_f_text_size_show.setText(String.valueOf(control.getTEXT_SIZE()));
            }
        });

        tv_f_text_less_size.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.lessWordSize();
                tv_f_text_size_show.setText(String.valueOf(control.getTEXT_SIZE()));
            }
        });

        // Word spacing works like text size: the control changes the value and the label is
        // re-read from getWORD_SPACE.
        tv_f_text_add.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.addWordSpace();
                tv_f_text_info.setText(String.valueOf(control.getWORD_SPACE()));
            }
        });

        tv_f_text_less.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.lessWordSpace();
                tv_f_text_info.setText(String.valueOf(control.getWORD_SPACE()));
            }
        });

        // These control listeners keep the font name and switch icons in sync. The click handlers
        // below only flip the control's value and leave the icon change to these callbacks.
        control.setFontTypeChangeLister(new TextControl.FontTypeChangeLister() {
            @Override
            public void change(String name) {
                tv_f_font_type_name.setText(name);
            }
        });

        control.setTextBoldLister(new TextControl.TextBoldLister() {
            @Override
            public void boldChang(int isBold) {
                // The callback treats 0 as off and any other value as on, whereas initBaseData
                // turns the icon on only for exactly 1.
                if (isBold==0){
                    iv_label_bold.setImageResource(R.mipmap.icon_switcher_off);
                }else{
                    iv_label_bold.setImageResource(R.mipmap.icon_switcher_on);
                }
            }
        });

        control.setTextItalicLister(new TextControl.TextItalicLister() {
            @Override
            public void italicChang(int isItalic) {
                if (isItalic==0){
                    iv_label_italic.setImageResource(R.mipmap.icon_switcher_off);
                }else{
                    iv_label_italic.setImageResource(R.mipmap.icon_switcher_on);
                }
            }
        });

        iv_label_bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between 0 and 1, so a current 0 becomes 1 and any non-zero value becomes
                // 0. The icon changes only when the control fires the bold listener.
                int isBold = control.getIsBold();
                control.setIsBold(isBold==0?1:0);
            }
        });

        iv_label_italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int isItalic = control.getIsItalic();
                control.setIsItalic(isItalic == 0 ? 1 : 0);
            }
        });

        control.setUnderlineLister(new TextControl.UnderlineLister() {
            @Override
            public void underlineLister(boolean isUnderline) {
                if (isUnderline){
                    iv_label_underline.setImageResource(R.mipmap.icon_switcher_on);
                }else{
                    iv_label_underline.setImageResource(R.mipmap.icon_switcher_off);
                }
            }
        });

        iv_label_underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the boolean, and the icon follows through the underline listener
                // registered above. The strike-through switch below works the same way.
                boolean underline = control.isUnderline();
                control.setUnderline(!underline);
            }
        });

        control.setStrikeThruLister(new TextControl.StrikeThruLister() {
            @Override
            public void strikeThruLister(boolean isStrikeThru) {
                if (isStrikeThru){
                    iv_label_delete_line.setImageResource(R.mipmap.icon_switcher_on);
                }else{
                    iv_label_delete_line.setImageResource(R.mipmap.icon_switcher_off);
                }
            }
        });

        iv_label_delete_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean strikeThru = control.isStrikeThru();
                control.setStrikeThru(!strikeThru);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static callback in case the font screen was opened but never reported back,
        // so that static reference does not outlive this fragment.
        SettingFontActivity.callBack = null;
    }

    /**
     * On confirm, this clears every spacing highlight, rounds the entered millimetres with
     * Util.twoDecimal, applies the value as custom spacing and highlights the custom button.
     */
    private void inputRowSpacing() {
        popupWindowManager.showPopupWindow(getString(R.string.row_spacing),getString(R.string.company_mm),getString(R.string.row_spacing),context.getRoot());
        popupWindowManager.changIntegerInputType();
        popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String result) {
                cancelAllDouble();
                // The result must parse as a float, because Float.valueOf throws
                // NumberFormatException for empty or non-numeric text.
                float srting_mm = Float.valueOf(result);
                // The value applied to the control and the value displayed are both this returned
                // one, so the label and the control agree.
                srting_mm = Util.twoDecimal(srting_mm);
                control.changSpacingByCustom(srting_mm);
                // String.valueOf on a float always prints a fractional part, so a whole value of 3
                // appears as "3.0 mm".
                tv_f_text_row_custom.setText(String.valueOf(srting_mm)+" mm");
                // Only the background is highlighted here. The text stays black from
                // cancelAllDouble, unlike the presets, which also turn white.
                tv_f_text_custom.setBackgroundResource(R.drawable.tv_backgroup);
            }
        });
    }


    @Override
    protected void initBaseData() {
        super.initBaseData();
        // The cast requires baseControl to be a TextControl; any other type throws
        // ClassCastException.
        control = (TextControl) baseControl;
        tv_f_text_size_show.setText(String.valueOf(control.getTEXT_SIZE()));
        tv_f_text_info.setText(String.valueOf(control.getWORD_SPACE()));

        // Only the current alignment button is highlighted. Nothing is reset here, so the other
        // two keep whatever style they already have.
        int show_type = control.getSHOW_TYPE();

        if (show_type == control.LEFT) {
            tv_tc_f_show_left.setBackgroundResource(R.drawable.tv_backgroup);
            tv_tc_f_show_left.setTextColor(context.getResources().getColor(R.color.white));
        } else if (show_type == control.RIGHT) {
            tv_tc_f_show_right.setBackgroundResource(R.drawable.tv_backgroup);
            tv_tc_f_show_right.setTextColor(context.getResources().getColor(R.color.white));
        } else if (show_type == control.CENTER) {
            tv_tc_f_show_center.setBackgroundResource(R.drawable.tv_backgroup);
            tv_tc_f_show_center.setTextColor(context.getResources().getColor(R.color.white));
        }

        // Icons are only switched on here, for exactly 1 or true. The off state is whatever image
        // the view already shows.
        if (control.getIsBold() == 1) {
            iv_label_bold.setImageResource(R.mipmap.icon_switcher_on);
        }

        if (control.getIsItalic() == 1) {
            iv_label_italic.setImageResource(R.mipmap.icon_switcher_on);
        }

        if (control.isStrikeThru()){
            iv_label_delete_line.setImageResource(R.mipmap.icon_switcher_on);
        }

        if (control.isUnderline()){
            iv_label_underline.setImageResource(R.mipmap.icon_switcher_on);
        }

        tv_f_font_type_name.setText(control.getFontType());
    }

    /**
     * Clears all three alignment highlights, then sets the control's SHOW_TYPE and highlights only
     * the tapped button, so exactly one stays selected.
     */
    class TextShowClickLister implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            cancelAllShowPosition();
            switch (view.getId()) {
                case R.id.tv_tc_f_show_left:
                    control.setSHOW_TYPE(control.LEFT);
                    tv_tc_f_show_left.setBackgroundResource(R.drawable.tv_backgroup);
                    tv_tc_f_show_left.setTextColor(context.getResources().getColor(R.color.white));

                    break;
                case R.id.tv_tc_f_show_right:
                    control.setSHOW_TYPE(control.RIGHT);
                    tv_tc_f_show_right.setTextColor(context.getResources().getColor(R.color.white));
                    tv_tc_f_show_right.setBackgroundResource(R.drawable.tv_backgroup);
                    break;

                case R.id.tv_tc_f_show_center:
                    control.setSHOW_TYPE(control.CENTER);
                    tv_tc_f_show_center.setTextColor(context.getResources().getColor(R.color.white));
                    tv_tc_f_show_center.setBackgroundResource(R.drawable.tv_backgroup);
                    break;
                // An unknown id leaves all three buttons unhighlighted and the control's alignment
                // unchanged, because the reset has already run.
                default:
                    break;
            }
        }
    }

    /**
     * Sets line spacing as a multiple chosen by the tapped preset, such as 1.5 for
     * tv_f_text_one_five. It first clears every preset and the custom button.
     */
    class DoubleOnclickLister implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            cancelAllDouble();
            switch (view.getId()) {
                case R.id.tv_f_text_one:
                    control.changSpacingByDouble(1);
                    tv_f_text_one.setBackgroundResource(R.drawable.tv_backgroup);
                    tv_f_text_one.setTextColor(context.getResources().getColor(R.color.white));
                    break;

                case R.id.tv_f_text_one_tow:
                    control.changSpacingByDouble(1.2f);
                    tv_f_text_one_tow.setBackgroundResource(R.drawable.tv_backgroup);
                    tv_f_text_one_tow.setTextColor(context.getResources().getColor(R.color.white));
                    break;

                case R.id.tv_f_text_one_five:
                    control.changSpacingByDouble(1.5f);
                    tv_f_text_one_five.setBackgroundResource(R.drawable.tv_backgroup);
                    tv_f_text_one_five.setTextColor(context.getResources().getColor(R.color.white));
                    break;

                case R.id.tv_f_text_tow:
                    control.changSpacingByDouble(2f);
                    tv_f_text_tow.setTextColor(context.getResources().getColor(R.color.white));
                    tv_f_text_tow.setBackgroundResource(R.drawable.tv_backgroup);
                    break;
            }
            // Runs after every tap, including an unmatched id. It replaces any custom value text
            // with the millimetre spacing the control now reports.
            tv_f_text_row_custom.setText(control.getSpacingIsMM());
        }
    }

    /**
     * Restores the border background and black text on all five spacing buttons, the four presets
     * and custom. It is called before any new selection so that at most one is highlighted.
     */
    private void cancelAllDouble() {
        tv_f_text_one.setBackgroundResource(R.drawable.tv_border);
        tv_f_text_one_tow.setBackgroundResource(R.drawable.tv_border);
        tv_f_text_one_five.setBackgroundResource(R.drawable.tv_border);
        tv_f_text_tow.setBackgroundResource(R.drawable.tv_border);
        tv_f_text_custom.setBackgroundResource(R.drawable.tv_border);
        tv_f_text_one.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_text_one_tow.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_text_one_five.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_text_tow.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_text_custom.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
    }

    /**
     * Does the same for the three alignment buttons. The caller then highlights the newly chosen
     * one.
     */
    private void cancelAllShowPosition() {
        tv_tc_f_show_left.setBackgroundResource(R.drawable.tv_border);
        tv_tc_f_show_right.setBackgroundResource(R.drawable.tv_border);
        tv_tc_f_show_center.setBackgroundResource(R.drawable.tv_border);
        tv_tc_f_show_left.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_tc_f_show_right.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_tc_f_show_center.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
    }
}
