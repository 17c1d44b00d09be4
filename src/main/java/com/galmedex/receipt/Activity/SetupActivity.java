/*
 * Settings screen for the receipt printer: it fills in the saved character code and the current
 * threshold, then wires each row to its action. A click can flip the auto-cut flag kept under the
 * preferences key "autoCut", switch to label mode by writing launch_mode and restarting the
 * application, edit the threshold through a text dialog, open TestPrintActivity, or pick a
 * character code from a list dialog. The threshold lives in the static Cons.threshold, while the
 * code and the auto-cut flag go through SharedPreferencesManager.
 */
package com.galmedex.receipt.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.PrinterCodeModel;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import settings.SettingsPreferences;

public class SetupActivity extends BaseActivity {

    @BindView(R.id.ll_a_setup_back)
    LinearLayout ll_a_setup_back;
    @BindView(R.id.ll_a_set_up_threshold)
    LinearLayout ll_a_set_up_threshold;
    @BindView(R.id.tv_a_threshold)
    TextView tv_a_threshold;
    @BindView(R.id.ll_a_set_up_printer_code)
    LinearLayout ll_a_set_up_printer_code;
    @BindView(R.id.tv_a_printer_code)
    TextView tv_a_printer_code;
    @BindView(R.id.ll_a_set_up_instruction_test_moder)
    LinearLayout ll_a_set_up_instruction_test_moder;
    @BindView(R.id.ll_a_settings_label_mode)
    LinearLayout ll_a_settings_label_mode;
    @BindView(R.id.ll_setting_cut_or_not)
    LinearLayout ll_setting_cut_or_not;
    @BindView(R.id.iv_setting_small_icon)
    ImageView iv_setting_small_icon;


    @Override
    public int getViewID() {
        return R.layout.activity_setup;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
    }


    @Override
    public void initData() {
        super.initData();
        tv_a_printer_code.setText("GBK");
        tv_a_printer_code.setText(SharedPreferencesManager.getCharCode(context));
        // Cons.threshold is a static int, so this shows the last value the threshold dialog below
        // accepted in this process.
        tv_a_threshold.setText(String.valueOf(Cons.threshold));
    }

    @Override
    public void setLister() {
        super.setLister();
        ll_setting_cut_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both -1 and 0 count as off and any other stored value as on, and a click flips
                // it: on writes 0 and shows switch_off, off writes 1 and shows switch_on. Example:
                // a stored 1 becomes 0, and a stored -1 becomes 1.
                int autoCut = SharedPreferencesManager.getContentByKey(context, "autoCut");
                if (autoCut != -1 && autoCut != 0) {
                    SharedPreferencesManager.putContentByKeyInt(context, 0, "autoCut");
                    iv_setting_small_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_off));
                } else {
                    SharedPreferencesManager.putContentByKeyInt(context, 1, "autoCut");
                    iv_setting_small_icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.switch_on));
                }
            }
        });
        ll_a_settings_label_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is written before Util.restartApplication is called, so "2" is
                // already stored under launch_mode when the restart begins.
                SettingsPreferences.putString("launch_mode", "2", context);
                Util.restartApplication(context);
            }
        });
        ll_a_setup_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whatever activity is below it on the back
                // stack.
                finish();
            }
        });
        ll_a_set_up_threshold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialogUtils.showEditTextDialog(context.getString(R.string.prompt), context.getString(R.string.please_enter_threshold), context, new AlertDialogUtils.EditTextDialogCallBack() {
                    @Override
                    public void setText(String text) {//內容檢查
                        // With matches() the whole input must fit, so only one to three digits
                        // pass. "75" and "007" are accepted, while "", "1000", "-5" or "12a" are
                        // dropped with no message and the threshold stays as it was. Three digits
                        // cap it at 999, so parseInt cannot overflow.
                        Pattern p = Pattern.compile("[0-9]{1,3}$");
                        Matcher m = p.matcher(text);
                        if (m.matches()) {
                            Cons.threshold = Integer.parseInt(text);
                            // The label gets the raw text, not the parsed number. Example: "007"
                            // shows as "007" while Cons.threshold becomes 7.
                            tv_a_threshold.setText(text);
                        }
                    }
                });
            }
        });
        ll_a_set_up_instruction_test_moder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TestPrintActivity.class);
                startActivity(intent);
            }
        });
        ll_a_set_up_printer_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showSelectDialog(context, PrinterCodeModel.codes,
                        context.getString(R.string.please_select_code), new AlertDialogUtils.SelectCallBack() {
                            @Override
                            public int hashCode() {
                                return super.hashCode();
                            }

                            @Override
                            public void onClick(int index) {
                                // The dialog lists PrinterCodeModel.codes but the chosen index is
                                // used on printerCodeModels, so both lists must keep the same
                                // order and length. saveCharCode stores getCode(), while the label
                                // shows getCodeVaule().
                                PrinterCodeModel item = PrinterCodeModel.printerCodeModels.get(index);
                                String code = item.getCode();
                                SharedPreferencesManager.saveCharCode(context, code);
                                tv_a_printer_code.setText(item.getCodeVaule());
                            }
                        });
            }
        });
    }
}
