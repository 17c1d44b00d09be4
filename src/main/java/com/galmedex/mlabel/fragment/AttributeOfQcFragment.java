/*
 * Attribute panel for a selected code element, driving a QcControl taken from the inherited base
 * control. It edits where the caption sits (below 1, above 2, none 3), the caption alignment (left
 * 3, right 4, center 6), the font size, the word spacing, the code type, and content read from a
 * camera scan. User input flows from click handlers into control methods. The highlighted option
 * in each button group is moved only by the change listeners registered on the control.
 * initBaseData must run before setLister, because it assigns control, which every handler and
 * listener registration dereferences.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.QcControl;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.LongPressTimeTextView;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.encode.CodeManager;

public class AttributeOfQcFragment extends AttributeSerializeFragment {
    /**
     * Same object as baseControl, cast once in initBaseData; it is null until then.
     */
    private QcControl control;
    private RelativeLayout rl_qc_f_typeface_size;

    /**
     * These fields are filled by the matching _ViewBinding class. The plain fields below are
     * instead looked up with findViewById in initView.
     */
    @BindView(R.id.tv_qc_f_scan_change_content)
    TextView tv_qc_f_scan_change_content;
    @BindView(R.id.rl_qc_f_scan_change_content)
    RelativeLayout rl_qc_f_scan_change_content;
    @BindView(R.id.rl_f_qc_adjust)
    RelativeLayout rl_f_qc_adjust;
    @BindView(R.id.tv_f_qc_current_type)
    TextView tv_f_qc_current_type;

    private TextView tv_qc_f_no_text, tv_qc_f_above, tv_qc_f_below;
    /**
     * The currently highlighted view of the position group and of the alignment group. Each is set
     * once in initBaseData and afterwards swapped only by the change listeners, which restyle the
     * old view before taking the new one.
     */
    private TextView currentTextPositionView, currentTextAlignView, tv_qc_f_center, tv_qc_f_left, tv_qc_f_right;

    private TextView tv_qc_f_typeface_size;//字体大小

    private LongPressTimeTextView tv_qc_f_add_size, tv_qc_f_less_size;
    private LongPressTimeTextView tv_qc_f_add_word_space, tv_qc_f_less_word_space;
    private TextView tv_qc_f_word_space;


    @Override
    protected void onCreateView() {
        // Inflated without attaching to a parent; the resulting view is the root that every
        // findViewById in initView searches.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_attribute_qc, null, false);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_qc_f_no_text = view.findViewById(R.id.tv_qc_f_no_text);
        tv_qc_f_above = view.findViewById(R.id.tv_qc_f_above);
        tv_qc_f_below = view.findViewById(R.id.tv_qc_f_below);
        tv_qc_f_left = view.findViewById(R.id.tv_qc_f_left);
        tv_qc_f_center = view.findViewById(R.id.tv_qc_f_center);
        tv_qc_f_right = view.findViewById(R.id.tv_qc_f_right);
        rl_qc_f_typeface_size = view.findViewById(R.id.rl_qc_f_typeface_size);
        tv_qc_f_typeface_size = view.findViewById(R.id.tv_qc_f_typeface_size);


        tv_qc_f_add_word_space = view.findViewById(R.id.tv_qc_f_add_word_space);
        tv_qc_f_less_word_space = view.findViewById(R.id.tv_qc_f_less_word_space);

        tv_qc_f_add_size = view.findViewById(R.id.tv_qc_f_add_size);
        tv_qc_f_less_size = view.findViewById(R.id.tv_qc_f_less_size);

        tv_qc_f_word_space = view.findViewById(R.id.tv_qc_f_word_space);//字间距


    }

    @Override
    protected void initBaseData() {
        super.initBaseData();
        // Assigned before the init helpers below, which read the stored position and alignment
        // from it.
        control = (QcControl) baseControl;
        initTextPosition();
        initTextAlign();

        // Size and spacing are shown with String.valueOf, so a float word space of 2 is displayed
        // as "2.0".
        int size = control.getTEXT_SIZE();
        tv_qc_f_typeface_size.setText(String.valueOf(size));


        float wordSpace = control.getWORD_SPACE();
        tv_qc_f_word_space.setText(String.valueOf(wordSpace));

        tv_f_qc_current_type.setText(control.getCurrentType());
    }

    @Override
    protected void setLister() {
        super.setLister();
        // These two listeners move the highlight in each group when they are invoked with a new
        // code.
        control.setTextStateChangLister(new TextStateChangLister());
        control.setTextPositionChangLister(new TextPositionChangLister());

        control.setTypeChangLister(new QcControl.TypeChangLister() {
            @Override
            public void chang(String str) {
                tv_f_qc_current_type.setText(str);
            }
        });

        rl_f_qc_adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog lists CodeManager.QC_NAME_TYPES, and the chosen index is mapped back
                // into the same array, so the list order and the indexing stay in step. The label
                // is updated by the TypeChangLister above, not here.
                AlertDialogUtils.showSelectDialog(getActivity(),
                        CodeManager.QC_NAME_TYPES, context
                                .getString(R.string.please_select_qc_types),
                        new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public void onClick(int id) {
                                control.changType(CodeManager
                                        .QC_NAME_TYPES[id]);
                            }
                        });
            }
        });

        // One shared handler per group tells its buttons apart by view id.
        TextPositionOnClickLister textPositionOnClickLister = new TextPositionOnClickLister();
        tv_qc_f_below.setOnClickListener(textPositionOnClickLister);
        tv_qc_f_no_text.setOnClickListener(textPositionOnClickLister);
        tv_qc_f_above.setOnClickListener(textPositionOnClickLister);

        TextAlignOnClickLister textAlignOnClickLister = new TextAlignOnClickLister();
        tv_qc_f_center.setOnClickListener(textAlignOnClickLister);
        tv_qc_f_left.setOnClickListener(textAlignOnClickLister);
        tv_qc_f_right.setOnClickListener(textAlignOnClickLister);

        // Each long-press operation first changes the value in the control and then reads it back,
        // so the label shows whatever the control stored rather than a value computed locally.
        tv_qc_f_add_size.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.addWordSize();
                tv_qc_f_typeface_size.setText(String.valueOf(control.getTEXT_SIZE()));
            }
        });
        tv_qc_f_less_size.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.lessWordSize();
                tv_qc_f_typeface_size.setText(String.valueOf(control.getTEXT_SIZE()));
            }
        });


        tv_qc_f_add_word_space.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.addWordSpace();
                tv_qc_f_word_space.setText(String.valueOf(control.getWORD_SPACE()));
            }
        });

        tv_qc_f_less_word_space.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                control.lessWordSpace();
                tv_qc_f_word_space.setText(String.valueOf(control.getWORD_SPACE()));
            }
        });


        rl_qc_f_typeface_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the size input popup over the activity root and switches it to integer
                // input before installing the result callback.
                popupWindowManager.showPopupWindow(getString(R.string.typeface_size), getString(R.string.typeface_size), getString(R.string.size), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String result) {
                        // Integer.valueOf raises NumberFormatException for an empty or non-numeric
                        // result such as "12a". A result of "24" sets size 24 in both the control
                        // and the label.
                        Integer size = Integer.valueOf(result);
                        control.changTypeFaceSize(size);
                        tv_qc_f_typeface_size.setText(String.valueOf(size));
                    }
                });
            }
        });


        rl_qc_f_scan_change_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner starts only when camera permission is already held; otherwise a
                // toast is shown and nothing is requested.
                if (PermissionUtil.checkCameraScanPermission(context)) {
                    Intent emptyIntent = new Intent(context, CaptureActivity.class);
                    // The request code ONE_CODE_SCAN is what onActivityResult matches to recognise
                    // this scan's result.
                    startActivityForResult(emptyIntent, Cons.ONE_CODE_SCAN);
                } else {
                    Util.ToastText(context, context.getString(R.string.no_scan_permission));
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first. This fragment then acts only on a successful
        // scan that carries data.
        super.onActivityResult(requestCode, resultCode, data);
        /**处理扫描结果（在界面上显示）*/
        if (requestCode == Cons.ONE_CODE_SCAN) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    // The scanned text arrives in the codedContent extra. If that extra is
                    // missing, the result is null and is still passed to the control.
                    String result = data.getStringExtra("codedContent");
                    control.changContent(result);
                }
            }
        }
    }


    private void initTextPosition() {
        // Maps the stored position code to its button: 1 is below, 2 is above and 3 is none. Any
        // other value falls back to below, so a code of 0 highlights the below button.
        int textPosition = control.getDRAW_TEXT_POSITION();
        switch (textPosition) {
            case 1:
                currentTextPositionView = tv_qc_f_below;
                break;
            case 3:
                currentTextPositionView = tv_qc_f_no_text;
                break;
            case 2:
                currentTextPositionView = tv_qc_f_above;
                break;
            default:
                currentTextPositionView = tv_qc_f_below;
                break;
        }

        // The highlight is a tv_backgroup background with white text. The listeners reset a
        // deselected view to tv_border with black text.
        currentTextPositionView.setBackgroundResource(R.drawable.tv_backgroup);
        currentTextPositionView.setTextColor(context.getResources().getColor(R.color.white));
    }

    private void initTextAlign() {
        // Alignment codes 3 and 4 pick left and right. Every other value, including center's 6,
        // highlights the center button.
        int textAlign = control.getTEXT_STATE();
        switch (textAlign) {
            case 3:
                currentTextAlignView = tv_qc_f_left;
                break;
            case 4:
                currentTextAlignView = tv_qc_f_right;
                break;
            default:
                currentTextAlignView = tv_qc_f_center;
                break;
        }
        currentTextAlignView.setBackgroundResource(R.drawable.tv_backgroup);
        currentTextAlignView.setTextColor(context.getResources().getColor(R.color.white));
    }

    /**
     * 改变文字位置
     */
    private boolean changTextTopPosition(QcControl control) {
        // Returns false and leaves the control untouched when above is already highlighted.
        // Otherwise it requests code 2 and returns true without moving the highlight itself.
        if (currentTextPositionView == tv_qc_f_above) {
            return false;
        }
        control.changTextPosition(2);
        return true;
    }

    /**
     * 改变文字位置
     */
    private boolean changTextButtonPosition(QcControl control) {
        // Same pattern for below, code 1.
        if (currentTextPositionView == tv_qc_f_below) {
            return false;
        }
        control.changTextPosition(1);
        return true;
    }

    /**
     * 改变文字位置
     */
    private boolean changTextNoPosition(QcControl control) {
        // Same pattern for no caption, code 3.
        if (currentTextPositionView == tv_qc_f_no_text) {
            return false;
        }
        control.changTextPosition(3);
        return true;
    }


    /**
     * Unhighlights the old view, switches to the view for the new code and highlights it. An
     * unknown code skips the switch, so the current view is simply restyled as highlighted again.
     */
    class TextPositionChangLister implements QcControl.TextPositionChangLister {

        @Override
        public void chang(int style) {
            switch (style) {
                case 1: {
                    currentTextPositionView.setBackgroundResource(R.drawable.tv_border);
                    currentTextPositionView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextPositionView = tv_qc_f_below;
                    break;
                }
                case 3: {
                    currentTextPositionView.setBackgroundResource(R.drawable.tv_border);
                    currentTextPositionView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextPositionView = tv_qc_f_no_text;
                    break;
                }
                case 2: {
                    currentTextPositionView.setBackgroundResource(R.drawable.tv_border);
                    currentTextPositionView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextPositionView = tv_qc_f_above;
                    break;
                }
            }

            currentTextPositionView.setBackgroundResource(R.drawable.tv_backgroup);
            currentTextPositionView.setTextColor(context.getResources().getColor(R.color.white));

        }
    }


    /**
     * Unlike the position listener, each case returns early when its view is already highlighted,
     * so repeating the same code leaves the styles untouched. An unknown code falls through and
     * re-highlights the current view.
     */
    class TextStateChangLister implements QcControl.TextStateChangLister {

        @Override
        public void chang(int state) {
            switch (state) {
                case 3: {
                    if (currentTextAlignView == tv_qc_f_left)
                        return;
                    currentTextAlignView.setBackgroundResource(R.drawable.tv_border);
                    currentTextAlignView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextAlignView = tv_qc_f_left;
                    break;
                }
                case 4: {
                    if (currentTextAlignView == tv_qc_f_right)
                        return;
                    currentTextAlignView.setBackgroundResource(R.drawable.tv_border);
                    currentTextAlignView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextAlignView = tv_qc_f_right;
                    break;
                }
                case 6: {
                    if (currentTextAlignView == tv_qc_f_center)
                        return;
                    currentTextAlignView.setBackgroundResource(R.drawable.tv_border);
                    currentTextAlignView.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                    currentTextAlignView = tv_qc_f_center;
                    break;
                }
            }

            currentTextAlignView.setBackgroundResource(R.drawable.tv_backgroup);
            currentTextAlignView.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    class TextPositionOnClickLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Dispatches on view id; ids other than the three position buttons are ignored.
            switch (v.getId()) {
                case R.id.tv_qc_f_above: {
                    changTextTopPosition(control);
                    break;
                }
                case R.id.tv_qc_f_below: {
                    changTextButtonPosition(control);
                    break;
                }
                case R.id.tv_qc_f_no_text: {
                    changTextNoPosition(control);
                    break;
                }
            }
        }
    }

    class TextAlignOnClickLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Alignment clicks go straight to the control with no check against the current
            // selection. The early returns in TextStateChangLister handle repeats.
            switch (v.getId()) {
                case R.id.tv_qc_f_left: {
                    control.changTextAlign(3);//3表示左對齊
                    break;
                }
                case R.id.tv_qc_f_right: {
                    control.changTextAlign(4);//4表示右對齊
                    break;
                }
                case R.id.tv_qc_f_center: {
                    control.changTextAlign(6);// 6表示居中
                    break;
                }
            }
        }
    }
}
