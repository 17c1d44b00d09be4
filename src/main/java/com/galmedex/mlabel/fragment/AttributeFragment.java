/*
 * Settings panel for the label being edited. It reads the label's size, margins, print direction,
 * threshold, mirror tail, background image and bound spreadsheet from the LabelView owned by the
 * host PrintfEditActivity, shows them in its rows, and writes user edits back to that view.
 * onCreateView takes label_view and the popup anchor root from the activity, and every other
 * method relies on those two fields. initBaseData and initData then fill the rows. setLister wires
 * each row and registers callbacks on label_view, so changes made elsewhere in the editor flow
 * back into these text views. Translation of the label's texts runs on a pool thread and posts its
 * results back through HandleUtils.handler.
 */
package com.galmedex.mlabel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.PrintfBlueListActivity;
import com.galmedex.mlabel.activity.PrintfEditActivity;
import com.galmedex.mlabel.activity.XlsListShowActivity;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.control.FormControl;
import com.galmedex.mlabel.control.TextControl;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.model.LanguageModel;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.HandleUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.utils.XlsUtil;
import com.galmedex.mlabel.view.LongPressTimeTextView;
import com.galmedex.mlabel.view.labelview.Background.BitmapPaperBackground;
import com.galmedex.mlabel.view.labelview.Background.DefaultBackground;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.Utils.baidutranslateUtil.TransApi;

import bluetooth.BluetoothHelper;
import printer.PrinterManager;
import deviceinfo.PrinterInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class AttributeFragment extends BaseFragment {

    @BindView(R.id.rl_f_label_name)
    RelativeLayout rl_f_label_name;
    @BindView(R.id.tv_f_label_name)
    TextView tv_f_label_name;
    @BindView(R.id.rl_label_w)
    RelativeLayout rl_label_w;
    @BindView(R.id.tv_label_W)
    TextView tv_label_W;
    @BindView(R.id.rl_label_h)
    RelativeLayout rl_label_h;
    @BindView(R.id.tv_label_H)
    TextView tv_label_H;
    @BindView(R.id.rl_label_printf_concentration)
    RelativeLayout rl_label_printf_concentration;
    @BindView(R.id.tv_label_printf_concentration)
    TextView tv_label_printf_concentration;
    @BindView(R.id.rl_label_tail)
    RelativeLayout rl_label_tail;
    @BindView(R.id.tv_label_tail)
    TextView tv_label_tail;
    /**
     * Shared popup used for all typed input here; each row sets its input type and installs its
     * own PopCallback right around opening it.
     */
    private PopupWindowManager popupWindowManager;
    private String zhang = null;
    /**
     * Key of the target language last picked in the translate dialog. It is passed as the target
     * to TransApi, with "auto" always as the source, and starts as "auto".
     */
    private String currentLanguage = "auto";
    @BindView(R.id.tv_label_back_pic)
    TextView tv_label_back_pic;
    @BindView(R.id.tv_label_back_pic_clear)
    TextView tv_label_back_pic_clear;
    @BindView(R.id.tv_f_text_translate)
    TextView tv_f_text_translate;
    @BindView(R.id.rl_f_text_translate)
    RelativeLayout rl_f_text_translate;
    @BindView(R.id.rl_label_xls)
    RelativeLayout rl_label_xls;
    @BindView(R.id.rl_label_xls_sheet_select)
    RelativeLayout rl_label_xls_sheet_select;
    @BindView(R.id.tv_label_xls_name)
    TextView tv_label_xls_name;
    @BindView(R.id.tv_label_xls_clear)
    TextView tv_label_xls_clear;
    @BindView(R.id.tv_label_xls_select)
    TextView tv_label_xls_select;
    //翻译语言
    static String[] languages;
    /**
     * Static, so every instance of this fragment shares it. initLanguageModels clears it before
     * refilling, and the languages array is built from it in the same order, so a position chosen
     * in the dialog indexes both.
     */
    static List<LanguageModel> languageModels = new ArrayList<>();
    private PrintfEditActivity printfEditActivity;
    /**
     * The host activity's LabelView; every setting in this panel is read from or written to it.
     */
    LabelView label_view;
    /**
     * Texts of the TextControls, collected on the main thread and then read on the pool thread to
     * build the single translation request.
     */
    JSONArray jsonArray;
    /**
     * First "dst" value of the translation reply, or null when the request or parsing failed; null
     * ends the translation with a toast.
     */
    String keepTranslation;
    @BindView(R.id.rl_label_xls_sheet_name)
    TextView rl_label_xls_sheet_name;
    @BindView(R.id.rl_label_tail_direction)
    RelativeLayout rl_label_tail_direction;
    @BindView(R.id.tv_f_label_zero)
    TextView tv_f_label_zero;
    @BindView(R.id.tv_f_label_ninety)
    TextView tv_f_label_ninety;
    @BindView(R.id.tv_f_label_hundred_eighty)
    TextView tv_f_label_hundred_eighty;
    @BindView(R.id.tv_f_label_tow_hundred_seventy)
    TextView tv_f_label_tow_hundred_seventy;
    @BindView(R.id.tv_f_label_tail_top)
    TextView tv_f_label_tail_top;
    @BindView(R.id.tv_f_label_tail_bottom)
    TextView tv_f_label_tail_bottom;
    @BindView(R.id.tv_f_label_tail_left)
    TextView tv_f_label_tail_left;
    @BindView(R.id.tv_f_label_tail_right)
    TextView tv_f_label_tail_right;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.rl_f_label_margin_top)
    RelativeLayout rl_f_label_margin_top;
    @BindView(R.id.tv_a_label_margin_top)
    TextView tv_a_label_margin_top;
    @BindView(R.id.rl_f_label_margin_left)
    RelativeLayout rl_f_label_margin_left;
    @BindView(R.id.tv_a_label_margin_left)
    TextView tv_a_label_margin_left;
    @BindView(R.id.rl_f_label_margin_right)
    RelativeLayout rl_f_label_margin_right;
    @BindView(R.id.tv_a_label_margin_right)
    TextView tv_a_label_margin_right;
    @BindView(R.id.rl_f_label_margin_bottom)
    RelativeLayout rl_f_label_margin_bottom;
    @BindView(R.id.tv_a_label_margin_bottom)
    TextView tv_a_label_margin_bottom;
    @BindView(R.id.iv_label_margin_btn)
    ImageView iv_label_margin_btn;
    @BindView(R.id.ll_f_label_margin_item)
    LinearLayout ll_f_label_margin_item;
    /**
     * True only while the margin rows are shown; it is set true only on the printer-state-1 branch
     * of the switch listener.
     */
    boolean isMargin;
    @BindView(R.id.tv_f_label_paper_right_margin)
    TextView tv_f_label_paper_right_margin;
    @BindView(R.id.tv_f_label_paper_bottom_margin)
    TextView tv_f_label_paper_bottom_margin;
    /**
     * Translated string cut back into one piece per text control, filled on the main thread.
     */
    String[] splitString;
    @BindView(R.id.iv_label_mirror)
    ImageView iv_label_mirror;

    @BindView(R.id.tv_f_label_tail_add)
    LongPressTimeTextView tv_f_label_tail_add;
    @BindView(R.id.tv_f_label_tail_less)
    LongPressTimeTextView tv_f_label_tail_less;
    /**
     * Anchor view for every popup shown here, taken from the host activity.
     */
    View root;
    PrinterInfo printerInfo;

    //添加语言
    private void addLanguageModel(String key, String value) {
        // Appends to the static list without checking for an existing key, so callers must clear
        // the list first; initLanguageModels does.
        LanguageModel languageModel = new LanguageModel();
        languageModel.setLanguageKey(key);
        languageModel.setLanguageName(value);
        languageModels.add(languageModel);
    }

    //取消方向背景
    private void cancelDirectionBackground() {
        // Resets all four print-direction buttons to the unselected look with black text; the
        // first three share one border drawable and the last (270) uses another. Highlighting the
        // chosen button is left to printfDirection, which this class calls from initBaseData and
        // from the PrintingDirectionLister registered on label_view.
        tv_f_label_zero.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_ninety.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_hundred_eighty.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_tow_hundred_seventy.setBackgroundResource(R.drawable.tv_border_si);
        tv_f_label_zero.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_ninety.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_hundred_eighty.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_tow_hundred_seventy.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
    }

    //取消小尾巴背景
    private void cancelTailBackground() {
        // Same reset for the four tail-direction buttons, with the right-hand button using the
        // separate border drawable; the highlight is redrawn by tailDirection.
        tv_f_label_tail_top.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_tail_bottom.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_tail_left.setBackgroundResource(R.drawable.tv_border_san);
        tv_f_label_tail_right.setBackgroundResource(R.drawable.tv_border_si);
        tv_f_label_tail_top.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_tail_bottom.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_tail_left.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_f_label_tail_right.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
    }


    /**
     * One instance serves all four direction buttons and maps the tapped view's id to 0, 90, 180
     * or 270 degrees; an unrecognised id leaves the default of 0. It clears every highlight and
     * hands the angle to label_view, but does not highlight the tapped button itself.
     */
    class PrintingDirectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            cancelDirectionBackground();
            int direction = 0;
            switch (v.getId()) {
                case R.id.tv_f_label_zero:
                    direction = 0;
                    break;
                case R.id.tv_f_label_ninety:
                    direction = 90;
                    break;
                case R.id.tv_f_label_hundred_eighty:
                    direction = 180;
                    break;
                case R.id.tv_f_label_tow_hundred_seventy:
                    direction = 270;
                    break;
            }
            label_view.setPrintingDirection(direction);
        }
    }

    //小尾巴方向点击监听
    class TailDirectionClickListener implements View.OnClickListener {

        /**
         * Maps the tapped button to the tail direction code: top 2, bottom 3, left 0, right 1, the
         * same codes tailDirection reads back. An unrecognised id keeps the default of 2, top.
         */
        @Override
        public void onClick(View v) {
            cancelTailBackground();
            int direction = 2;
            switch (v.getId()) {
                case R.id.tv_f_label_tail_top:
                    direction = 2;
                    break;
                case R.id.tv_f_label_tail_bottom:
                    direction = 3;
                    break;
                case R.id.tv_f_label_tail_left:
                    direction = 0;
                    break;
                case R.id.tv_f_label_tail_right:
                    direction = 1;
                    break;
            }
            label_view.setTAIL_DIRECTION(direction);
        }
    }

    //打印方向
    private void printfDirection(int direction) {
        // Highlights the button for the given angle with the selected drawable and white text. Any
        // value other than 0, 90, 180 or 270 returns before touching a view, so textView is never
        // used while null. It does not reset the other buttons; cancelDirectionBackground does
        // that.
        TextView textView = null;
        if (direction == 0) {
            textView = tv_f_label_zero;
            tv_f_label_zero.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 90) {
            textView = tv_f_label_ninety;
            tv_f_label_ninety.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 180) {
            textView = tv_f_label_hundred_eighty;
            tv_f_label_hundred_eighty.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 270) {
            textView = tv_f_label_tow_hundred_seventy;
            tv_f_label_tow_hundred_seventy.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }

    //小尾巴方向
    private void tailDirection(int direction) {
        // Highlights the tail button for a direction code: 2 top, 3 bottom, 0 left, 1 right. Any
        // other code returns with nothing changed.
        TextView textView = null;
        if (direction == 2) {
            textView = tv_f_label_tail_top;
            tv_f_label_tail_top.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 3) {
            textView = tv_f_label_tail_bottom;
            tv_f_label_tail_bottom.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 0) {
            textView = tv_f_label_tail_left;
            tv_f_label_tail_left.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else if (direction == 1) {
            textView = tv_f_label_tail_right;
            tv_f_label_tail_right.setBackgroundResource(R.drawable.tv_select_backgroup);
        } else {
            return;
        }
        textView.setTextColor(context.getResources().getColor(R.color.white));
    }


    /**
     * The spreadsheet clear button looks active when isBind is true. Callers pass true after
     * binding data or building a form, and false after clearing.
     */
    public void changXlsClearStyle(boolean isBind) {
        if (isBind) {
            tv_label_xls_clear.setBackgroundResource(R.drawable.qr_button_select_style);
        } else {
            tv_label_xls_clear.setBackgroundResource(R.drawable.qr_button_not_select_style);
        }
    }

    //清除背景图片样式
    public void initBackPic() {
        // The clear-background button looks active whenever label_view's background is anything
        // other than a DefaultBackground, such as the BitmapPaperBackground installed after an
        // image pick.
        if (label_view.getLabelViewBackgroundInterface() instanceof DefaultBackground) {
            tv_label_back_pic_clear.setBackgroundResource(R.drawable.qr_button_not_select_style);
        } else {
            tv_label_back_pic_clear.setBackgroundResource(R.drawable.qr_button_select_style);
        }
    }


    @Override
    protected void initBaseData() {
        super.initBaseData();
        zhang = context.getString(R.string.zhang);
        // The rows are filled inside a Runnable handed to Util.Post rather than inline. They show
        // the tail length, both directions, and the paper bottom and right margins as label_view
        // reports them.
        Util.Post(new Runnable() {
            @Override
            public void run() {
                // Here the tail is written as the raw number; later updates from TailChangLister
                // round it with Util.twoDecimal and append " mm".
                tv_label_tail.setText(String.valueOf(label_view.getTail()));
                tailDirection(label_view.getTAIL_DIRECTION());
                printfDirection(label_view.getPrintingDirection());
                tv_f_label_paper_bottom_margin.setText(String.valueOf(label_view.getBottomMargin()));
                tv_f_label_paper_right_margin.setText(String.valueOf(label_view.getRightMargin()));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before languages is sized, because the array length comes from languageModels.
        initLanguageModels();
        // The threshold row starts from the value stored by SharedPreferencesManager, not from
        // label_view.
        tv_label_printf_concentration.setText(String.valueOf(SharedPreferencesManager.getThreshold(context)));
        // Copies the display names in list order. For example, index 0 holds the name for "auto"
        // and index 2 the name for "en", so a dialog position picks the matching model.
        languages = new String[languageModels.size()];
        int i = 0;
        for (LanguageModel languageModel : languageModels) {
            String value = languageModel.getLanguageName();
            languages[i] = value;
            i++;
        }

        // Brings both clear buttons into line with whatever background and spreadsheet label_view
        // already has.
        initBackPic();
        initXls();
    }

    void initLanguageModels() {
        // Clearing first keeps the static list at exactly these 26 entries however many times
        // initData runs. The keys are sent as target-language codes to TransApi; the names shown
        // come from string resources.
        languageModels.clear();
        addLanguageModel("auto", context.getString(R.string.auto));
        addLanguageModel("zh", context.getString(R.string.zh));
        addLanguageModel("en", context.getString(R.string.en));
        addLanguageModel("jp", context.getString(R.string.jp));
        addLanguageModel("kor", context.getString(R.string.kor));
        addLanguageModel("fra", context.getString(R.string.fra));
        addLanguageModel("spa", context.getString(R.string.spa));
        addLanguageModel("th", context.getString(R.string.th));
        addLanguageModel("ara", context.getString(R.string.ara));
        addLanguageModel("ru", context.getString(R.string.ru));
        addLanguageModel("pt", context.getString(R.string.pt));
        addLanguageModel("de", context.getString(R.string.de));
        addLanguageModel("it", context.getString(R.string.it));
        addLanguageModel("el", context.getString(R.string.el));
        addLanguageModel("nl", context.getString(R.string.nl));
        addLanguageModel("pl", context.getString(R.string.pl));
        addLanguageModel("bul", context.getString(R.string.bul));
        addLanguageModel("est", context.getString(R.string.est));
        addLanguageModel("dan", context.getString(R.string.dan));
        addLanguageModel("fin", context.getString(R.string.fin));
        addLanguageModel("cs", context.getString(R.string.cs));
        addLanguageModel("rom", context.getString(R.string.rom));
        addLanguageModel("slo", context.getString(R.string.slo));
        addLanguageModel("swe", context.getString(R.string.swe));
        addLanguageModel("hu", context.getString(R.string.hu));
        addLanguageModel("vie", context.getString(R.string.vie));
    }

    public void initXls() {
        // A null current sheet means no spreadsheet is bound, so the clear button is shown
        // inactive.
        changXlsClearStyle(label_view.getCurrentXlsData() == null ? false : true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 102, which tv_label_xls_select passes to
        // startActivityForResult, paired with result code 101; the chosen file path arrives in the
        // "path" extra.
        if (requestCode == 102 && resultCode == 101) {
            String path = data.getStringExtra("path");
            // This loading dialog is dismissed only in complete().
            Dialog dialog = AlertDialogUtils.showLoadingDialog(getActivity(), context.getString(R.string.parsing) + "...");
            XlsUtil.getXlsDataAsync(path, new XlsUtil.CallBack() {
                @Override
                public void callBack(List xlsData) {
                    // A null or empty result binds nothing and skips the form prompt.
                    if (xlsData != null && xlsData.size() > 0) {
                        // Binds the data first, then asks whether a form should be generated from
                        // it.
                        updateXls(xlsData, path);
                        AlertDialogUtils.showProDialog(getActivity(), context.getString(R.string.is_auto_generate_from), new AlertDialogUtils.DialogCallBack() {
                            @Override
                            public void save() {
                                // On confirm, a FormControl is created over label_view, bound to
                                // the spreadsheet data and added to the label, and the clear
                                // button is marked active. noSave leaves the data bound with no
                                // form added.
                                FormControl formControl = new FormControl(label_view, context);
                                formControl.bindExcelData();
                                label_view.addControl(formControl);
                                changXlsClearStyle(true);
                            }

                            @Override
                            public void noSave() {

                            }
                        });
                    }
                }

                @Override
                public void complete() {
                    dialog.dismiss();
                }
            });
        }

    }

    private void updateXls(List xlsData, String path) {
        Util.Post(new Runnable() {
            @Override
            public void run() {
                // Binds the parsed sheets with sheet 0 selected and the text after the last "/" as
                // the data name: "/storage/data/list.xls" gives "list.xls". A path with no "/" has
                // lastIndexOf -1, so the substring starts at 0 and keeps the whole path.
                label_view.setXlsData(0, xlsData, path.substring(path.lastIndexOf("/") + 1, path.length()));
            }
        });
    }

    @Override
    protected void onCreateView() {
        // Inflated with no parent.
        view = LayoutInflater.from(context).inflate(R.layout.label_fragment, null, false);
        // Obtained through getInstance with this fragment's context.
        popupWindowManager = PopupWindowManager.getInstance(context);
        if (getActivity() instanceof PrintfEditActivity) {
            printfEditActivity = (PrintfEditActivity) getActivity();
        }
        // root and label_view come from the host activity; everything else in this class reads
        // them.
        root = printfEditActivity.getRoot();
        label_view = printfEditActivity.getLabel_view();
    }

    @Override
    protected void setLister() {

        // Each of the four label-margin rows opens a decimal popup and parses the entry with
        // Float.valueOf. The row shows the number as parsed, so "2.5" shows "2.5 mm", while
        // label_view receives intValue, which is 2. Text that is not a number throws, shows the
        // abnormal_data toast, and leaves both the row and the label unchanged.
        rl_f_label_margin_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_margin_left), getString(R.string.set_label_content),
                        getString(R.string.label_margin_left), root);
                popupWindowManager.changDecimalInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            tv_a_label_margin_left.setText(aFloat + " mm");
                            label_view.setLabelMarginLeft(aFloat.intValue());
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // Same flow as the left margin, writing the top margin through setLabelMarginTop.
        rl_f_label_margin_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_margin_top), getString(R.string.set_label_content),
                        getString(R.string.label_margin_top), root);
                popupWindowManager.changDecimalInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            tv_a_label_margin_top.setText(aFloat + " mm");
                            label_view.setLabelMarginTop(aFloat.intValue());
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // Same flow as the left margin, writing setLabelMarginRight.
        rl_f_label_margin_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_margin_right), getString(R.string.set_label_content),
                        getString(R.string.label_margin_right), root);
                popupWindowManager.changDecimalInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            tv_a_label_margin_right.setText(aFloat + " mm");
                            label_view.setLabelMarginRight(aFloat.intValue());
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // Same flow as the left margin, writing setLabelMarginBottom.
        rl_f_label_margin_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_margin_bottom), getString(R.string.set_label_content),
                        getString(R.string.label_margin_bottom), root);
                popupWindowManager.changDecimalInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            tv_a_label_margin_bottom.setText(aFloat + " mm");
                            label_view.setLabelMarginBottom(aFloat.intValue());
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // Switch that shows or hides the four label-margin rows.
        iv_label_margin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch off needs no printer check and always hides the rows.
                if (isMargin) {
                    iv_label_margin_btn.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_switcher_off));
                    isMargin = false;
                    ll_f_label_margin_item.setVisibility(View.GONE);
                } else {
                    // Turning it on depends on the current printer's state. With 0,
                    // PrintfBlueListActivity opens only when BluetoothHelper reports Bluetooth is
                    // not enabled, and otherwise nothing happens. With 1, the rows are shown and
                    // isMargin is set. Any other state shows the TSPL_order_only message, and the
                    // switch stays off.
                    printerInfo = PrinterManager.getInstance(context).getPrinterInfo();
                    int state = printerInfo.getState();
                    if (state == 0) {
                        BluetoothHelper instance = BluetoothHelper.getInstance(context);
                        if (!instance.isEnabled()) {
                            Intent intent = new Intent(getActivity(), PrintfBlueListActivity.class);
                            getActivity().startActivity(intent);
                        }
                    } else if (state == 1) {
                        iv_label_margin_btn.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_switcher_on));
                        ll_f_label_margin_item.setVisibility(View.VISIBLE);
                        isMargin = true;
                    } else {
                        AlertDialogUtils.showProDialog(getString(R.string.TSPL_order_only));
                    }
                }
            }
        });

        rl_f_text_translate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Positions in this dialog match languageModels because languages was built from
                // it in the same order.
                AlertDialogUtils.showSelectDialog(languages, context.getResources().getString(R.string.please_select_language), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        // A one-element array, so the anonymous Runnable can append to it; a
                        // captured local must stay effectively final.
                        String[] translationString = {""};
                        LanguageModel languageModel = languageModels.get(position);
                        tv_f_text_translate.setText(languageModel.getLanguageName());
                        currentLanguage = languageModel.getLanguageKey();
                        // Collects texts in getControls order: with controls [Text "Hi", Image,
                        // Text "Bye"] the array becomes ["Hi", "Bye"].
                        jsonArray = new JSONArray();
                        List<BaseControl> controls = label_view.getControls();
                        for (BaseControl control : controls) {
                            if (control instanceof TextControl) {
                                jsonArray.put(control.getText());
                            }
                        }
                        // Dismissed on the main thread on both the failure and success paths
                        // below.
                        Dialog dialog = AlertDialogUtils.showLoadingDialog(getActivity().getString(R.string.translating));
                        // The translation request runs on the application's cached thread pool,
                        // not the main thread.
                        MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // 所有文本用 ":" 连接后一次翻译
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // Each text is followed by ":", so "Hi" and "Bye" become
                                        // "Hi:Bye:". A JSONException drops that one text from the
                                        // request.
                                        translationString[0] += jsonArray.getString(i) + ":";
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                TransApi api = new TransApi();
                                // Reset before each request so a result from an earlier
                                // translation is never reused.
                                keepTranslation = null;
                                try {
                                    // Source language is always "auto" and the target is
                                    // currentLanguage. A null reply object, a missing or empty
                                    // trans_result, or any exception thrown while calling or
                                    // parsing leaves keepTranslation null.
                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(api.getTransResult(translationString[0], "auto", currentLanguage));
                                    com.alibaba.fastjson.JSONArray trans_result = jsonObject == null ? null : jsonObject.getJSONArray("trans_result");
                                    if (trans_result != null && !trans_result.isEmpty()) {
                                        // Only the first entry's "dst" is used, so the whole
                                        // joined string is expected back as one piece.
                                        keepTranslation = trans_result.getJSONObject(0).getString("dst");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Failure path: dismiss the dialog and toast on the main thread,
                                // with no control changed.
                                if (keepTranslation == null) {
                                    HandleUtils.handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Util.ToastText(context, context.getString(R.string.abnormal_data));
                                        }
                                    });
                                    return;
                                }
                                // All view and control changes happen on the main thread through
                                // HandleUtils.handler.
                                HandleUtils.handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A limit of -1 keeps trailing empty strings:
                                        // "Hola:Adiós:" splits into ["Hola", "Adiós", ""], length
                                        // 3.
                                        splitString = keepTranslation.split(":", -1);
                                        dialog.dismiss();
                                        // Counts text controls again in the same controls list
                                        // used to build the request, so the count matches the
                                        // order of the pieces.
                                        int textCount = 0;
                                        for (BaseControl control : controls) {
                                            if (control instanceof TextControl) {
                                                textCount++;
                                            }
                                        }
                                        // Fewer pieces than text controls aborts with a toast and
                                        // changes nothing. Extra pieces, such as the trailing
                                        // empty one, are ignored: 2 controls with 3 pieces passes.
                                        if (splitString.length < textCount) {
                                            Util.ToastText(context, context.getString(R.string.abnormal_data));
                                            return;
                                        }
                                        // The i-th text control in list order gets splitString[i],
                                        // matching the order in which the texts were joined.
                                        int i = 0;
                                        for (BaseControl control : controls) {
                                            if (control instanceof TextControl) {
                                                TextControl textControl = (TextControl) control;
                                                textControl.changText(splitString[i]);
                                                i++;
                                            }
                                        }
                                        // Redraws the label so the new texts appear.
                                        label_view.invalidate();
                                    }
                                });

                            }
                        });
                    }
                });

            }

        });

        tv_f_label_paper_right_margin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.changDecimalInputType();
                // The popup is pre-filled with the current right margin before it is shown.
                popupWindowManager.setEt_pop(String.valueOf(label_view.getRightMargin()));
                popupWindowManager.showPopupWindow(context.getString(R.string.paper_right_margin_no), context.getString(R.string.please_input_right_margin), context.getString(R.string.paper_right_margin), root);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            // The input is parsed as a decimal and truncated, so "1.5" sets 1.
                            // An empty entry fails here, and the margin becomes 0.
                            int i = Float.valueOf(text).intValue();
                            label_view.setRightMargin(i);
                        } catch (Exception e) {
                            label_view.setRightMargin(0);
                        }
                    }
                });
            }
        });


        tv_f_label_paper_bottom_margin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.changDecimalInputType();
                // The popup is pre-filled with the current bottom margin before it is shown.
                popupWindowManager.setEt_pop(String.valueOf(label_view.getBottomMargin()));
                popupWindowManager.showPopupWindow(context.getString(R.string.paper_bottom_margin_no), context.getString(R.string.please_input_bottom_margin), context.getString(R.string.paper_bottom_margin), root);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            // As with the right margin, any text that is not a number sets
                            // the bottom margin to 0.
                            int i = Float.valueOf(text).intValue();
                            label_view.setBottomMargin(i);
                        } catch (Exception e) {
                            label_view.setBottomMargin(0);
                        }
                    }
                });
            }
        });

        tv_label_back_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintfEditActivity activity = (PrintfEditActivity) getActivity();
                // The image callback is registered on the host activity before selectImage is
                // called, so it is in place when a bitmap comes back.
                activity.setSelectImageLister(new PrintfEditActivity.SelectImageLister() {
                    @Override
                    public void callBack(Bitmap bitmap) {
                        // The picked bitmap becomes the label background; initBackPic then marks
                        // the clear button active, and invalidate redraws the label.
                        label_view.setLabelViewBackgroundInterface(new BitmapPaperBackground(context, bitmap));
                        initBackPic();
                        label_view.invalidate();
                    }
                });
                activity.selectImage();
            }
        });

        tv_label_back_pic_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a non-default background is set; after clearBitmap it marks the
                // clear button inactive directly rather than through initBackPic.
                if (!(label_view.getLabelViewBackgroundInterface() instanceof DefaultBackground)) {
                    label_view.clearBitmap();
                    tv_label_back_pic_clear.setBackgroundResource(R.drawable.qr_button_not_select_style);
                }
            }
        });

        // label_view reports the name of the bound data through this callback, which keeps
        // tv_label_xls_name current.
        label_view.setExcelDataNameChangLister(new LabelView.ExcelDataNameChangLister() {
            @Override
            public void changName(String name) {
                tv_label_xls_name.setText(name);
            }
        });

        tv_label_xls_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only when data is bound; with nothing bound, the tap has no effect.
                if (label_view.getCurrentXlsData() != null) {
                    label_view.clearXlsData();
                    changXlsClearStyle(false);
                }
            }
        });

        rl_label_xls_sheet_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<XlsModel> xlsData = label_view.getXlsData();
                // With no data bound, a no_bind_data toast is shown instead of the dialog.
                if (xlsData == null) {
                    Util.ToastText(context, context.getString(R.string.no_bind_data));
                    return;
                }
                // One name per sheet in list order, so the chosen position is the sheet index
                // passed to setCurrentExcel.
                String[] names = new String[xlsData.size()];
                for (int i = 0; i < xlsData.size(); i++) {
                    names[i] = xlsData.get(i).getSheetName();
                }

                AlertDialogUtils.showSelectDialog(getActivity(), names, context.getString(R.string.please_select_sheet), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int position) {
                        label_view.setCurrentExcel(position);
                        rl_label_xls_sheet_name.setText(label_view.getSheetName());
                    }
                });
            }
        });

        tv_label_xls_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, XlsListShowActivity.class);
                // Request code 102 is the one onActivityResult checks; the request is started from
                // the host activity.
                getActivity().startActivityForResult(intent, 102);
            }
        });

        rl_label_tail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer popup for the tail length. This callback does not write tv_label_tail;
                // that row is set by initBaseData and TailChangLister.
                popupWindowManager.changIntegerInputType();
                popupWindowManager.showPopupWindow(getString(R.string.tail_length), getString(R.string.set_label_content), getString(R.string.tail_length), root);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        Integer integer = Integer.valueOf(text);
                        label_view.setTail(integer);
                    }
                });
            }
        });


        iv_label_mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips mirror mode on label_view; the switch icon and tail rows change through
                // MirrorChangLister, not here.
                label_view.setMirrorMode(!label_view.isMirrorMode());
            }
        });

        // The callbacks registered on label_view from here on keep the rows in step when label
        // values change elsewhere in the editor.
        label_view.setBottomChangLister(new LabelView.BottomChangLister() {
            @Override
            public void chang(String s) {
                tv_f_label_paper_bottom_margin.setText(String.valueOf(s));
            }
        });

        label_view.setRightChangLister(new LabelView.RightChangLister() {
            @Override
            public void chang(String s) {
                tv_f_label_paper_right_margin.setText(String.valueOf(s));
            }
        });

        label_view.setMirrorChangLister(new LabelView.MirrorChangLister() {
            @Override
            public void chang(boolean isMirror) {
                // Mirror on shows the tail length and tail direction rows and scrolls down to
                // them; mirror off hides both rows.
                if (isMirror) {
                    iv_label_mirror.setImageResource(R.mipmap.icon_switcher_on);
                    rl_label_tail.setVisibility(View.VISIBLE);
                    rl_label_tail_direction.setVisibility(View.VISIBLE);
                    // Posted so that layout can give the newly visible rows a height before it is
                    // read.
                    scroll_view.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls by two tail-row heights: a 48 px row scrolls the panel by 96
                            // px.
                            scroll_view.smoothScrollBy(0, rl_label_tail.getHeight() * 2);
                        }
                    });
                } else {
                    iv_label_mirror.setImageResource(R.mipmap.icon_switcher_off);
                    rl_label_tail.setVisibility(View.GONE);
                    rl_label_tail_direction.setVisibility(View.GONE);
                }

            }
        });

        label_view.setTailChangLister(new LabelView.TailChangLister() {
            @Override
            public void changLength(float length) {
                // The length is rounded with Util.twoDecimal and shown with a " mm" suffix.
                tv_label_tail.setText(String.valueOf(Util.twoDecimal(length)) + " mm");
            }

            @Override
            public void changDirection(int tailDirection) {
                // Highlights the new direction through tailDirection.
                tailDirection(tailDirection);
            }
        });

        label_view.setLabelNameChangeLister(new LabelView.LabelNameChangeLister() {
            @Override
            public void changName(String name) {
                tv_f_label_name.setText(name);
            }
        });

        label_view.setPrintingDirectionLister(new LabelView.PrintingDirectionLister() {
            @Override
            public void chang(int direction) {
                // Highlights the new angle through printfDirection.
                printfDirection(direction);
            }
        });

        label_view.setWHChangLister(new LabelView.WHChangLister() {
            @Override
            public void changW(float w) {
                // Width and height are shown as reported, with " mm" appended.
                tv_label_W.setText(String.valueOf(w) + " mm");
            }

            @Override
            public void changH(float h) {
                tv_label_H.setText(String.valueOf(h) + " mm");
            }
        });

        label_view.setConcentrationChangLister(new LabelView.ConcentrationChangLister() {
            @Override
            public void changConcentration(int concentration) {
                // Keeps the threshold row in step with label_view.
                tv_label_printf_concentration.setText(String.valueOf(concentration));
            }
        });


        rl_label_printf_concentration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer popup for the threshold. The row shows the text exactly as typed, while
                // label_view receives the parsed Integer.
                popupWindowManager.showPopupWindow(getString(R.string.threshold), getString(R.string.two_value_pro),
                        getString(R.string.threshold), root);
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        Integer integer = Integer.valueOf(text);
                        label_view.setPrintfConcentration(integer);
                        tv_label_printf_concentration.setText(text);
                    }
                });
            }
        });

        // Label height: the popup uses the integer input type, but the entry is still parsed with
        // Float.valueOf. Text that is not a number shows the abnormal_data toast and changes
        // nothing.
        rl_label_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_h), getString(R.string.set_label_content),
                        getString(R.string.label_h), root);
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            label_view.changHeight(aFloat);
                            tv_label_H.setText(aFloat + " mm");
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // Label width uses the decimal input type. The row shows the parsed float, so "40" shows
        // "40.0 mm".
        rl_label_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowManager.showPopupWindow(getString(R.string.label_w), getString(R.string.set_label_content),
                        getString(R.string.label_w), root);
                popupWindowManager.changDecimalInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            Float aFloat = Float.valueOf(text);
                            label_view.changWidth(aFloat);
                            tv_label_W.setText(aFloat + " mm");
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        rl_f_label_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain-text popup. Any entry, including an empty one, goes to both the row and
                // label_view.
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.showPopupWindow(getString(R.string.label_name), getString(R.string.please_input_name),
                        getString(R.string.label_name), root);
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String text) {
                        try {
                            tv_f_label_name.setText(text);
                            label_view.setName(text);
                        } catch (Exception e) {
                            Util.ToastText(context, getString(R.string.abnormal_data));
                            e.printStackTrace();
                        }

                    }
                });
            }
        });

        // A single listener instance is shared by all four print-direction buttons.
        PrintingDirectionClickListener printingDirectionClickListener = new PrintingDirectionClickListener();
        tv_f_label_zero.setOnClickListener(printingDirectionClickListener);
        tv_f_label_ninety.setOnClickListener(printingDirectionClickListener);
        tv_f_label_hundred_eighty.setOnClickListener(printingDirectionClickListener);
        tv_f_label_tow_hundred_seventy.setOnClickListener(printingDirectionClickListener);

        // A single listener instance is shared by all four tail-direction buttons.
        TailDirectionClickListener tailDirectionClickListener = new TailDirectionClickListener();
        tv_f_label_tail_top.setOnClickListener(tailDirectionClickListener);
        tv_f_label_tail_bottom.setOnClickListener(tailDirectionClickListener);
        tv_f_label_tail_left.setOnClickListener(tailDirectionClickListener);
        tv_f_label_tail_right.setOnClickListener(tailDirectionClickListener);

        // Each Operation call steps the tail once through addTail or lessTail; the shown length is
        // updated only by TailChangLister.
        tv_f_label_tail_add.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                label_view.addTail();
            }
        });
        tv_f_label_tail_less.setLongPressOperation(new LongPressTimeTextView.LongPressOperation() {
            @Override
            public void Operation() {
                label_view.lessTail();
            }
        });
    }

    //修改sheet工作表名称
    public void sheetNameChang(String xlsDataSheetName) {
        // A null name falls back to the sheet name label_view currently reports.
        if (xlsDataSheetName != null) {
            rl_label_xls_sheet_name.setText(xlsDataSheetName);
        } else {
            rl_label_xls_sheet_name.setText(label_view.getSheetName());
        }
    }

    @Override
    protected void showFragment() {
        // Runs the base class's show handling first, then calls
        // SharedPreferencesManager.getPaperSurplus with this fragment's context.
        super.showFragment();
        SharedPreferencesManager.getPaperSurplus(context);
    }
}
