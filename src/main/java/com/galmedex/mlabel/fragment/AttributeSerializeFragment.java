/*
 * Backs a label-attribute screen where a serializing control's content can be left fixed, stepped
 * by a number, or fed from a data column or text file. onCreate casts the inherited baseControl
 * into controlSerialize and builds the two factories. initBaseData, initData and
 * initBaseDataAfterInitData then fill the views from the control's current SerializeBase and
 * restore the matching mode through switchType. setLister wires the mode tabs, input popups, file
 * picker, column dialog and date switch. Everything shares controlSerialize, the two factories and
 * the captured base text, so onCreate must run before initData and before any click handler.
 */
package com.galmedex.mlabel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.control.BaseControl;
import com.galmedex.mlabel.factory.ContentChangeSerializeFactory;
import com.galmedex.mlabel.factory.FileChangeSerializeFactory;
import com.galmedex.mlabel.factory.SerializeBase;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.model.XlsModel;
import com.galmedex.mlabel.serialize.ControlSerialize;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.TimeUtils;
import com.galmedex.mlabel.utils.Util;

import java.io.File;
import java.util.List;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;

public abstract class AttributeSerializeFragment extends AttributeLabelBaseFragment {
    /**
     * First of the three mode tabs (stepping, none, file/column); the selected tab gets the
     * tv_backgroup background and white text, and the other two get tv_border with black text.
     */
    @BindView(R.id.tv_qc_f_change)
    protected TextView tv_qc_f_change;
    @BindView(R.id.tv_qc_f_no)
    TextView tv_qc_f_no;
    @BindView(R.id.tv_qc_f_file)
    TextView tv_qc_f_file;
    @BindView(R.id.tv_serialize_f_change_number)
    TextView tv_serialize_f_change_number;
    @BindView(R.id.tv_serialize_f_change_amount)
    TextView tv_serialize_f_change_amount;
    @BindView(R.id.tv_serialize_f_change_number_text)
    TextView tv_serialize_f_change_number_text;
    @BindView(R.id.tv_serialize_f_change_amount_text)
    TextView tv_serialize_f_change_amount_text;
    /**
     * This row and the number and is-data rows are shown only in stepping mode, whether normal or
     * cut.
     */
    @BindView(R.id.rl_serialize_f_amount)
    protected RelativeLayout rl_serialize_f_amount;
    @BindView(R.id.rl_serialize_f_number)
    RelativeLayout rl_serialize_f_number;
    @BindView(R.id.rl_serialize_f_is_data)
    RelativeLayout rl_serialize_f_is_data;
    /**
     * Every mode method in this class sets this row to GONE.
     */
    @BindView(R.id.rl_serialize_f_file)
    RelativeLayout rl_serialize_f_file;
    //excel选择
    @BindView(R.id.rl_serialize_f_excel_current)
    RelativeLayout rl_serialize_f_excel_current;
    @BindView(R.id.rl_f_serialize_excel_column_name)
    RelativeLayout rl_f_serialize_excel_column_name;
    @BindView(R.id.tv_f_serialize_current_content)
    TextView tv_f_serialize_current_content;
    @BindView(R.id.tv_f_serialize_excel_column_name)
    TextView tv_f_serialize_excel_column_name;
    @BindView(R.id.iv_serialize_f_switch)
    ImageView iv_serialize_f_switch;

    @BindView(R.id.scroll_view)
    protected ScrollView scroll_view;
    @BindView(R.id.tv_serialize_f_select_file)
    TextView tv_serialize_f_select_file;
    /**
     * Shows the current_file_number prefix followed by the factory's count, both when restoring
     * state and after a file is picked.
     */
    @BindView(R.id.tv_qc_f_file_number)
    protected TextView tv_serialize_f_file_number;
    /**
     * Created in onCreate and reused; in stepping mode this same object is installed as the
     * control's SerializeBase, so the popup edits below act on what the control holds.
     */
    protected ContentChangeSerializeFactory contentChangeSerializeFactory = null;
    protected FileChangeSerializeFactory fileChangeSerializeFactory = null;
    /**
     * The same object as baseControl, cast once in onCreate; the methods below rely on it being
     * non-null.
     */
    ControlSerialize controlSerialize = null;

    /**
     * The control's base text as captured by clickChang; noCutChange reads it, so it is only
     * meaningful after clickChang has run.
     */
    protected String base;

    @Override
    protected void initBaseData() {
        super.initBaseData();

        // The column-name lookup is wrapped in a catch-all so that a control with no
        // SerializeBase, or one without a column, leaves the label as it was instead of failing
        // the screen.
        tv_f_serialize_current_content.setText(baseControl.getText());
        ControlSerialize controlSerialize = (ControlSerialize) baseControl;
        try {
            tv_f_serialize_excel_column_name.setText(controlSerialize.getSerializeBase().getColumnName());
        } catch (Exception e) {
        }
    }

    @Override
    protected void initBaseDataAfterInitData() {
        super.initBaseDataAfterInitData();
        // Runs after the data is loaded so the tab highlight and row visibility match the restored
        // SerializeBase type.
        switchType();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each helper acts only when the stored type matches its own, so at most one of them
        // changes anything.
        initNumberAmount(controlSerialize.getSerializeBase());
        initFileText(controlSerialize.getSerializeBase());
    }

    /**
     * Copies a stored stepping configuration into the labels and into
     * contentChangeSerializeFactory, then installs that factory as the control's SerializeBase.
     * Later step and amount edits therefore change the live configuration directly.
     */
    private void initNumberAmount(SerializeBase base) {
        if (base != null) {
            if (base.getType() == SerializeBase.SerializeType.NUMBER_CHANGE) {
                int amount = base.getChangAmount();
                int number = base.getChangNumber();
                tv_serialize_f_change_number_text.setText(String.valueOf(number));
                tv_serialize_f_change_amount_text.setText(String.valueOf(amount));
                // After onCreate the factory already exists, so this branch only runs if initData
                // is reached without onCreate.
                if (contentChangeSerializeFactory == null) {
                    contentChangeSerializeFactory = new ContentChangeSerializeFactory(SerializeBase.SerializeType.NUMBER_CHANGE);
                    contentChangeSerializeFactory.setBase(controlSerialize.getBase());
                }
                contentChangeSerializeFactory.setAmount(amount);
                contentChangeSerializeFactory.setNumber(number);
                contentChangeSerializeFactory.setTexts(base.getTexts());
                controlSerialize.setSerializeBase(contentChangeSerializeFactory);
            }
        }
    }

    /**
     * Restores a file-based configuration: the count label, the date switch, and the factory's
     * base and texts.
     */
    private void initFileText(SerializeBase base) {
        if (base != null) {
            if (base.getType() == SerializeBase.SerializeType.FILE_CHANGE) {
                int number = base.getChangNumber();
                tv_serialize_f_file_number.setText(getString(R.string.current_file_number) + String.valueOf(number));
                initDataSwitch(base.isDataSerialize());
                // onCreate always creates the factory first, so in normal order the else branch
                // runs and refreshes its base and texts from the stored state.
                if (fileChangeSerializeFactory == null) {
                    fileChangeSerializeFactory = new FileChangeSerializeFactory();
                } else {
                    fileChangeSerializeFactory.setBase(controlSerialize.getBase());
                    fileChangeSerializeFactory.setTexts(base.getTexts());
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseControl must already be set by the parent at this point; if it is null, both
        // factories are left without a base text.
        this.controlSerialize = (ControlSerialize) baseControl;
        fileChangeSerializeFactory = new FileChangeSerializeFactory();
        contentChangeSerializeFactory = new ContentChangeSerializeFactory(SerializeBase.SerializeType.NUMBER_CHANGE);

        if (controlSerialize != null) {
            fileChangeSerializeFactory.setBase(controlSerialize.getBase());
            contentChangeSerializeFactory.setBase(controlSerialize.getBase());
        }
    }

    @Override
    protected void setLister() {
        super.setLister();
        ControlSerialize serialize = (ControlSerialize) baseControl;
        // Whenever the control swaps its SerializeBase, the column label is refreshed and a data
        // listener is attached to the new base. This keeps the switch icon and amount label in
        // step with that base's date flag.
        serialize.setSerializeBaseChangLister((new ControlSerialize.SerializeBaseChangLister() {
            @Override
            public void chang(SerializeBase base) {
                if (base != null) {
                    tv_f_serialize_excel_column_name.setText(base.getColumnName());
                    base.setSerializeDataChangLister(new SerializeBase.SerializeDataChangLister() {
                        @Override
                        public void chang(boolean isData) {
                            initDataSwitch(isData);
                        }
                    });
                }
            }
        }));

        SerializeOnClickLister lister = new SerializeOnClickLister();
        tv_qc_f_change.setOnClickListener(lister);
        tv_qc_f_no.setOnClickListener(lister);
        tv_qc_f_file.setOnClickListener(lister);
        rl_serialize_f_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup callback is registered after showing, and the integer input type is
                // set before the user can type.
                popupWindowManager.showPopupWindow(getString(R.string.prompt), getString(R.string.please_input) + getString(R.string.gradient_of_the_number), getString(R.string.gradient_of_the_number), context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String str) {
                        // Integer.valueOf throws on empty or non-integer text; nothing here
                        // catches it, so this relies on the integer-only input type set above.
                        Integer number = Integer.valueOf(str);
                        tv_serialize_f_change_number_text.setText(str);
                        contentChangeSerializeFactory.setNumber(number);
                        contentChangeSerializeFactory.contentChang();
                    }
                });
            }
        });
        rl_serialize_f_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String defValue = "";
                // The hint text depends on whether date serialization is on; this call needs a
                // non-null SerializeBase, which holds in stepping mode.
                boolean isData = controlSerialize.getSerializeBase().isDataSerialize();
                if (!isData) {
                    defValue = getString(R.string.pass_the_variable);
                } else {
                    defValue = getString(R.string.pass_the_variable_s);
                }
                popupWindowManager.showPopupWindow(getString(R.string.prompt), getString(R.string.please_input) + getString(R.string.pass_the_variable), defValue, context.getRoot());
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String str) {
                        Integer number = Integer.valueOf(str);
                        tv_serialize_f_change_amount_text.setText(str);
                        contentChangeSerializeFactory.setAmount(number);
                        contentChangeSerializeFactory.contentChang();
                    }
                });
            }
        });
        tv_serialize_f_select_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is closed before the picker opens; the chosen single .txt path comes back
                // in onActivityResult under REQUESTCODE_FROM_FRAGMENT.
                labelView.closeInput();
                new LFilePicker().withSupportFragment(AttributeSerializeFragment.this)
                        /*设置请求码*/
                        .withRequestCode(Cons.REQUESTCODE_FROM_FRAGMENT)
                        .withMutilyMode(false)
                        .withFileFilter(new String[]{".txt"})
                        .start();
            }
        });
        //excel选择
        rl_f_serialize_excel_column_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    XlsModel xlsModel = labelView.getCurrentXlsData();
                    if (xlsModel == null) {
                        Util.ToastText(context.getString(R.string.no_bind_data));
                        return;
                    }
                    // data holds one list per column, in the same order as getColumnNames, so the
                    // dialog index picks both the values and the name.
                    List[] data = xlsModel.getData();
                    String[] contentTitle = xlsModel.getColumnNames().toArray(new String[]{});
                    AlertDialogUtils.showSelectDialog(getActivity(), contentTitle, context.getString(R.string.please_select_column_name), new AlertDialogUtils.SelectCallBack() {
                        @Override
                        public void onClick(int which) {
                            ControlSerialize serialize = (ControlSerialize) baseControl;
                            List text = data[which];
                            // An empty column has no first value to show, so it is rejected before
                            // anything on the control is replaced.
                            if (text.isEmpty()) {
                                Util.ToastText(context, context.getString(R.string.data_error));
                                return;
                            }
                            String columnName = xlsModel.getColumnNames().get(which);
                            // Column mode installs a new ContentChangeSerializeFactory of
                            // FILE_CHANGE type rather than fileChangeSerializeFactory, and the
                            // control is set to the column's first value. Example: column "Lot"
                            // with values [A1, A2] shows A1.
                            serialize.setSerializeBase(new ContentChangeSerializeFactory(SerializeBase.SerializeType.FILE_CHANGE));
                            serialize.getSerializeBase().setTexts(text).setColumnName(columnName);
                            baseControl.changContent((String) text.get(0));
                            tv_f_serialize_excel_column_name.setText(columnName);
                        }
                    });
                } catch (Exception e) {
                    // Any failure while reading the sheet or building the dialog, such as a bad
                    // cast or index, ends up as one data_error toast.
                    Util.ToastText(context, context.getString(R.string.data_error));
                }
            }
        });
        baseControl.setContentChangLister(new BaseControl.ContentChangLister() {
            @Override
            public void chang(String text) {
                // Mirrors every content change of the control into the current-content view,
                // including changes made by the factories.
                tv_f_serialize_current_content.setText(text);
            }
        });

        iv_serialize_f_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch can always be turned off, but it can only be turned on when the
                // current text passes TimeUtils.isValidDate. The icon itself is updated later
                // through the data listener attached above, not here.
                if (serialize.getSerializeBase().isDataSerialize() || TimeUtils.isValidDate(baseControl.getText())) {
                    serialize.getSerializeBase().changDataSerialize();
                } else {
                    Util.ToastText(context, context.getString(R.string.no_data_format));
                }
            }
        });
    }

    /**
     * Updates only the icon and the amount label; the stored flag is changed elsewhere by
     * changDataSerialize.
     */
    private void initDataSwitch(boolean isData) {
        if (isData) {
            iv_serialize_f_switch.setImageResource(R.mipmap.icon_switcher_on);
            tv_serialize_f_change_amount.setText(context.getText(R.string.pass_the_variable_s));
        } else {
            iv_serialize_f_switch.setImageResource(R.mipmap.icon_switcher_off);
            tv_serialize_f_change_amount.setText(context.getText(R.string.pass_the_variable));
        }
    }

    /**
     * One listener is shared by the three tabs and dispatched on view id; ids it does not list are
     * ignored.
     */
    class SerializeOnClickLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_qc_f_change:
                    clickChang();
                    break;
                case R.id.tv_qc_f_no:
                    clickNo();
                    break;
                case R.id.tv_qc_f_file:
                    clickFile();
                    break;
            }
        }
    }

    /**
     * Entered both from the stepping tab and from switchType on restore, so restoring a stepping
     * configuration can also bring up the mode dialog or the cut popup.
     */
    private void clickChang() {
        base = controlSerialize.getBase();
        boolean isInt = controlSerialize.judgeFormat();
        // Content that judgeFormat does not accept as a whole goes straight to cut mode, where the
        // user picks a numeric part of it.
        if (!isInt) {
            Util.ToastText(context, getString(R.string.content_no_serialize));
            cutModelChang();
            return;
        }
        // The cut/normal choice is offered only when the IS_CUT_KEY setting is on; otherwise
        // normal stepping applies.
        boolean isCut = SharedPreferencesManager.getContentByKeyBoolean(SettingMainFragment.IS_CUT_KEY, context);
        if (isCut) {
            AlertDialogUtils.showSelectDialog(new String[]{context.getString(R.string.cut_model), context.getString(R.string.normal_model)}, context.getString(R.string.cut_model_select), new AlertDialogUtils.SelectCallBack() {
                @Override
                public void onClick(int which) {
                    if (which == 0) {
                        cutModelChang();
                    } else if (which == 1) {
                        noCutChange();
                    }
                }
            });
        } else {
            noCutChange();
        }

    }

    /**
     * Switching off serialization sets the control's SerializeBase to null and hides every option
     * row.
     */
    private void clickNo() {
        tv_qc_f_no.setBackgroundResource(R.drawable.tv_backgroup);
        tv_qc_f_change.setBackgroundResource(R.drawable.tv_border);
        tv_qc_f_file.setBackgroundResource(R.drawable.tv_border);

        tv_qc_f_change.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_qc_f_file.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_qc_f_no.setTextColor(context.getResources().getColor(R.color.white));

        // After this, getSerializeBase() returns null, which switchType treats the same as the NO
        // type.
        controlSerialize.setSerializeBase(null);

        rl_serialize_f_amount.setVisibility(View.GONE);
        rl_serialize_f_number.setVisibility(View.GONE);
        rl_serialize_f_file.setVisibility(View.GONE);
        rl_serialize_f_is_data.setVisibility(View.GONE);
        rl_serialize_f_excel_current.setVisibility(View.GONE);
        rl_f_serialize_excel_column_name.setVisibility(View.GONE);
    }

    /**
     * Changes only the tabs and row visibility; the control's SerializeBase is replaced only once
     * a column is picked.
     */
    private void clickFile() {
        tv_qc_f_no.setBackgroundResource(R.drawable.tv_border);
        tv_qc_f_change.setBackgroundResource(R.drawable.tv_border);
        tv_qc_f_file.setBackgroundResource(R.drawable.tv_backgroup);
        tv_qc_f_file.setTextColor(context.getResources().getColor(R.color.white));
        tv_qc_f_change.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_qc_f_no.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        rl_serialize_f_amount.setVisibility(View.GONE);
        rl_serialize_f_number.setVisibility(View.GONE);
        rl_serialize_f_is_data.setVisibility(View.GONE);
        rl_serialize_f_file.setVisibility(View.GONE);
        rl_serialize_f_excel_current.setVisibility(View.VISIBLE);
        rl_f_serialize_excel_column_name.setVisibility(View.VISIBLE);
        // Posted so the scroll happens after layout has measured the newly visible rows; scrolling
        // at once would stop short of them.
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * Depends on the base field set by clickChang, and configures the factory before installing it
     * so the control never holds a factory without a base.
     */
    private void noCutChange() {
        contentChangeSerializeFactory.setBase(base);
        contentChangeSerializeFactory.contentChang();
        controlSerialize.setSerializeBase(contentChangeSerializeFactory);
        tv_qc_f_no.setBackgroundResource(R.drawable.tv_border);
        tv_qc_f_change.setBackgroundResource(R.drawable.tv_backgroup);
        tv_qc_f_file.setBackgroundResource(R.drawable.tv_border);

        tv_qc_f_change.setTextColor(context.getResources().getColor(R.color.white));
        tv_qc_f_file.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        tv_qc_f_no.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
        rl_serialize_f_amount.setVisibility(View.VISIBLE);
        rl_serialize_f_number.setVisibility(View.VISIBLE);
        rl_serialize_f_is_data.setVisibility(View.VISIBLE);
        rl_serialize_f_file.setVisibility(View.GONE);
        rl_serialize_f_excel_current.setVisibility(View.GONE);
        rl_f_serialize_excel_column_name.setVisibility(View.GONE);
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    //点击启用截取
    private void cutModelChang() {
        // The popup callback is set before showing; input is ordinary text, so the position check
        // is done by hand below.
        PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
        popupWindowManager.changOrdinaryInputType();
        popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String str) {
                String split = ",";
                // Accepts "start,end" with either an ASCII or a full-width comma. "3,6,9" gives
                // three parts and "3," gives one, since split drops trailing empties, so both are
                // rejected.
                String[] select = str.split(split);
                if (select.length != 2) {
                    split = "，";
                    select = str.split(split);
                    if (select.length != 2) {
                        Util.ToastText(context.getString(R.string.data_illegal_content));
                        return;
                    }
                }
                String first = select[0];
                String tow = select[1];
                if (!Util.isNumeric(first) || !Util.isNumeric(tow)) {
                    Util.ToastText(context.getString(R.string.data_illegal_input_number));
                    return;
                } else {
                    // This local shadows the field and reads the control's base when the popup is
                    // confirmed, not when it opened.
                    String base = controlSerialize.getBase();
                    Integer fInt = Integer.valueOf(first);
                    Integer tInt = Integer.valueOf(tow);
                    // Positions are 1-based: start must be within 1..length, and end, which is
                    // exclusive, within 2..length+1.
                    if (fInt <= 0 || fInt > base.length() || tInt <= 1 || tInt > base.length() + 1) {
                        Util.ToastText(context.getString(R.string.data_position_over));
                        return;
                    } else {
                        if (fInt >= tInt) {
                            Util.ToastText(context.getString(R.string.one_greater_than_tow));
                            return;
                        } else {
                            // Example: base "AB123C" with input "3,6" gives substring(2,5) =
                            // "123", before = "AB" and after = "C", so only the 123 part steps.
                            String cInt = base.substring(fInt - 1, tInt - 1);
                            // A range holding non-numeric characters, such as "3,5" on "AB1C3"
                            // giving "1C", is rejected and the mode stays as it was.
                            if (Util.isNumeric(cInt)) {
                                String before = base.substring(0, fInt - 1);
                                double current = Double.valueOf(cInt);
                                String after = base.substring(tInt - 1, base.length());
                                contentChangeSerializeFactory.setBase(base);
                                contentChangeSerializeFactory.changeCutNumberModel(before, current, after);
                                contentChangeSerializeFactory.contentChang();
                                controlSerialize.setSerializeBase(contentChangeSerializeFactory);

                                tv_qc_f_no.setBackgroundResource(R.drawable.tv_border);
                                tv_qc_f_change.setBackgroundResource(R.drawable.tv_backgroup);
                                tv_qc_f_file.setBackgroundResource(R.drawable.tv_border);

                                tv_qc_f_change.setTextColor(context.getResources().getColor(R.color.white));
                                tv_qc_f_file.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));
                                tv_qc_f_no.setTextColor(context.getResources().getColor(R.color.qmui_config_color_pure_black));

                                rl_serialize_f_amount.setVisibility(View.VISIBLE);
                                rl_serialize_f_number.setVisibility(View.VISIBLE);
                                rl_serialize_f_is_data.setVisibility(View.VISIBLE);
                                rl_serialize_f_file.setVisibility(View.GONE);
                                rl_serialize_f_excel_current.setVisibility(View.GONE);
                                rl_f_serialize_excel_column_name.setVisibility(View.GONE);
                                scroll_view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scroll_view.fullScroll(ScrollView.FOCUS_DOWN);
                                    }
                                });
                            } else {
                                Util.ToastText(context.getString(R.string.select_position_no_number));
                                return;
                            }
                        }
                    }
                }
            }
        });
        // view is the anchor for the popup; the callback above does nothing until the user
        // confirms.
        popupWindowManager.showPopupWindow(context.getString(R.string.cut_model), context.getString(R.string.content_no_serialize_cut), context.getString(R.string.position), view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful result for this fragment's request code; a cancelled picker
        // changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == Cons.REQUESTCODE_FROM_FRAGMENT) {
            List<String> paths = data.getStringArrayListExtra(Constant.RESULT_INFO);
            if (paths != null && paths.size() > 0) {
                try {
                    // Single-select mode was requested, so only the first returned path is used.
                    String path = paths.get(0);
                    File file = new File(path);
                    fileChangeSerializeFactory.fileChang(file);
                    setTextByFileTV(String.valueOf(fileChangeSerializeFactory.getChangNumber()));
                    List<String> texts = fileChangeSerializeFactory.getTexts();
                    if (texts != null && texts.size() > 0) {
                        LogUtils.log(texts.toString());
                        // The control shows the file's first text, matching how column mode shows
                        // a column's first value.
                        controlSerialize.changText(texts.get(0));
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the file is reported as one
                    // select_file_error toast and leaves the labels as they were.
                    Util.ToastText(context, getString(R.string.select_file_error));
                    e.printStackTrace();
                }
            }
        }
    }

    private void setTextByFileTV(String s) {
        tv_serialize_f_file_number.setText(getString(R.string.current_file_number) + s);
    }

    /**
     * Maps the stored type to a tab: null or NO goes to none, FILE_CHANGE to file, and
     * NUMBER_CHANGE to stepping. Any other type leaves the views untouched.
     */
    protected void switchType() {
        SerializeBase base = controlSerialize.getSerializeBase();
        if (base == null) {
            clickNo();
            return;
        } else {
            int type = base.getType();
            if (type == SerializeBase.SerializeType.NO) {
                clickNo();
            } else if (type == SerializeBase.SerializeType.FILE_CHANGE) {
                clickFile();
            } else if (type == SerializeBase.SerializeType.NUMBER_CHANGE) {
                // The switch is synced first because clickChang may open a dialog or popup and
                // return before any view refresh.
                initDataSwitch(base.isDataSerialize());
                clickChang();
            }
        }

    }
}
