/*
 * Screen for trying out a Bluetooth printer. The user types text, can translate it through
 * TransApi into a picked language, picks a char code, and sends the text once or in a repeating
 * run. A TextWatcher copies the box into textValue, and printf() encodes the box text with
 * currentCode and writes it through the shared BluetoothHelper. A continuous run is message 1 on
 * the handler, rescheduling itself: the button logs a begin time to a file named after timeS, each
 * good print queues the next, and the first failure logs the end time and stops. The click
 * handlers rely on languages and bluetoothHelper, which initData sets up.
 */
package com.galmedex.receipt.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Manage.PrintManages.BluetoothPrintfManager;
import com.galmedex.receipt.Manage.PrintManages.PrintfManage;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.LanguageModel;
import com.galmedex.receipt.Model.PrinterCodeModel;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.AlertDialogUtils;
import com.galmedex.receipt.Utils.Cons;
import com.galmedex.receipt.Utils.HandleUtils;
import com.galmedex.receipt.Utils.TimeUtils;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.baidutranslateUtil.TransApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import bluetooth.BluetoothHelper;

import org.apache.commons.io.FileUtils;

public class TestPrintActivity extends BaseActivity {

    @BindView(R.id.tv_a_tp_select_language)
    TextView tv_a_tp_select_language;
    @BindView(R.id.et_a_tp_value)
    EditText et_a_tp_value;
    @BindView(R.id.tv_a_tp_fy)
    TextView tv_a_tp_fy;
    @BindView(R.id.tv_a_tp_blue_connect)
    TextView tv_a_tp_blue_connect;
    @BindView(R.id.tv_a_tp_test)
    TextView tv_a_tp_test;
    @BindView(R.id.tv_a_tp_select_code)
    TextView tv_a_tp_select_code;
    @BindView(R.id.ll_a_test_print_back)
    LinearLayout ll_a_test_print_back;
    @BindView(R.id.btn_a_tp_continuity_printf)
    Button btn_a_tp_continuity_printf;

    /**
     * Display names for the language picker, filled in initData in the same order as
     * languageModels, so a picked index maps straight back to its model.
     */
    static String[] languages;
    /**
     * Static, so every instance of this screen shares it; initLanguageModels clears it before
     * refilling, so opening the screen again adds no duplicates.
     */
    static List<LanguageModel> languageModels = new ArrayList<>();
    static boolean languageInitPending = true;
    /**
     * Translation target key such as "en"; null until a language is picked, and the translate
     * click refuses to run while it is null.
     */
    String currentLanguage = null;
    /**
     * Charset name passed to String.getBytes in printf(); null until a code is picked.
     */
    String currentCode = null;//选择代码
    /**
     * Kept equal to the box by the TextWatcher and by a successful translation; printf() checks it
     * for emptiness.
     */
    String textValue = "";//当前输入的文字
    PrintfManage printfManage;
    BluetoothHelper bluetoothHelper;

    /**
     * Handles messages on the thread that created the activity; message 1 is one tick of a
     * continuous print run.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    boolean b = printf();
                    if (b) {
                        // Success queues the next tick, so a run keeps printing every two seconds
                        // until a print fails or onDestroy drops the queue.
                        handler.sendEmptyMessageDelayed(1, 2000);
                    } else {
                        // A failed print ends the run: no tick is queued, and the end time goes to
                        // the same record file as the begin time, found again through timeS.
                        try {
                            File file = new File(Cons.printRecord + timeS);
                            if (!file.exists()) {
                                file.createNewFile();
                            }
                            // Append mode (true) keeps the Begin Time line already in the file.
                            FileUtils.write(file, "End Time:" + TimeUtils.getTimeS(), "UTF8", true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.ToastText(context, "保存结束时间时，出现了异常");
                        }
                    }
                    break;
            }
        }
    };
    /**
     * Timestamp taken when a continuous run starts; it names the run's record file and is read
     * again when the run ends.
     */
    String timeS;

    /**
     * Sends a newline and then the box text, both encoded with the picked char code. Returns true
     * only if both writes succeed. When not connected it opens the device list and returns false,
     * which also stops a continuous run.
     */
    private boolean printf() {
        if (bluetoothHelper.isConnected()) {
            //判断输入的数据是否为空
            String value = textValue;
            // Because textValue mirrors the box, an empty box stops here with a prompt and nothing
            // is written to the printer.
            if (value.equals("")) {
                ToastUtils.ToastText(context, context.getString(R.string.please_input_content));
                return false;
            } else {
                try {
                    // No code picked yet makes getBytes throw. The catch below turns that into a
                    // false return.
                    String charCode = currentCode;
                    // If this write succeeds and the next one throws, the newline has already gone
                    // out but false is still returned.
                    bluetoothHelper.write("\n".getBytes(charCode));
                    bluetoothHelper.write(et_a_tp_value.getText().toString().getBytes(charCode));
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        } else {
            startActivity(new Intent(context, PrintfBlueListActivity.class));
        }
        return false;
    }

    /**
     * 初始化语言模型
     */
    void initLanguageModels() {
        languageModels.clear();
        // The order of these calls fixes both the picker order and the index each choice maps to;
        // for example, index 2 is "en".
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
        languageInitPending = false;
    }

    /**
     * 添加语言模型
     */
    private void addLanguageModel(String key, String name) {
        LanguageModel languageModel = new LanguageModel();
        languageModel.setLanguageKey(key);
        languageModel.setLanguageName(name);
        languageModels.add(languageModel);
    }

    @Override
    public int getViewID() {
        return R.layout.activity_test_ptint;
    }

    @Override
    public void initData() {
        //初始化语言
        super.initData();
        initLanguageModels();
        // Shared instance; printf() and the connection label both go through it.
        bluetoothHelper = BluetoothHelper.getInstance(context);
        if (bluetoothHelper.isConnected()) {
            // When a link is already up, the label shows the device name saved in preferences.
            tv_a_tp_blue_connect.setText(SharedPreferencesManager.getBluetoothName(context));
        } else {
            tv_a_tp_blue_connect.setText(context.getString(R.string.no_connect));
        }
        // Sized from the list just rebuilt, so names and models stay index-aligned.
        languages = new String[languageModels.size()];
        int i = 0;
        for (LanguageModel languageModel : languageModels) {
            languages[i] = languageModel.getLanguageName();
            i++;
        }
    }

    @Override
    public void setLister() {
        super.setLister();
        //选择语言
        tv_a_tp_select_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showSelectDialog(context, languages, context.getString(R.string.please_select_language), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int index) {
                        // index comes from the languages array, which matches languageModels
                        // position for position.
                        LanguageModel languageModel = languageModels.get(index);
                        currentLanguage = languageModel.getLanguageKey();
                        tv_a_tp_select_language.setText(languageModel.getLanguageName());
                    }
                });
            }
        });
        //输入框监听
        et_a_tp_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also fires on setText, so text set from code keeps textValue in
                // step too.
                textValue = s.toString();
            }
        });
        //确认翻译
        tv_a_tp_fy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentLanguage == null) {
                    ToastUtils.ToastText(context, context.getString(R.string.language_is_null));
                    return;
                }
                // Shown before the network call and dismissed in the posted result, whether or not
                // parsing succeeds.
                Dialog dialog = AlertDialogUtils.showLoadingDialog(context);
                MyApplication.getInstance(context).getCachedThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Blocking call made on the pool thread; the source language is always
                        // "auto", and textValue is read when this runs.
                        final String auto = new TransApi().getTransResult(textValue, "auto", currentLanguage);
                        // The result goes through HandleUtils.handler, so the dialog and the text
                        // box are touched from that handler's thread.
                        HandleUtils.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Dismissed first, so a parse failure below still closes the
                                    // dialog.
                                    dialog.dismiss();
                                    // The reply is read as an object whose trans_result array
                                    // holds objects with a dst field, and only the first is used.
                                    // A null reply, a missing array or an empty array all throw
                                    // and end in the translate_error toast.
                                    JSONObject json = JSON.parseObject(auto);
                                    // 解析json串
                                    JSONArray trans_result = json.getJSONArray("trans_result");
                                    JSONObject resultJson = trans_result.getJSONObject(0);
                                    String s = resultJson.getString("dst");
                                    et_a_tp_value.setText(s);
                                    textValue = s;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.ToastText(context, context.getString(R.string.translate_error));
                                }
                            }
                        });
                    }
                });
            }
        });
        //选择蓝牙打印
        tv_a_tp_blue_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result comes back in onActivityResult, which refreshes the device name.
                Intent intent = new Intent(context, PrintfBlueListActivity.class);
                startActivityForResult(intent, Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI);
            }
        });
        //蓝牙发生变化的回调
        BluetoothPrintfManager.getInstance(context).addBluetoothChangLister(new BluetoothPrintfManager.BluetoothChangLister() {
            @Override
            public void chang(String name, String address) {
                // Any change report resets the label to not connected; the name and address passed
                // in are not shown.
                tv_a_tp_blue_connect.setText(context.getString(R.string.no_connect));
            }
        });
        //测试打印
        tv_a_tp_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single test print; the boolean result is ignored here.
                printf();
            }
        });
        //选择代码
        tv_a_tp_select_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogUtils.showSelectDialog(context, PrinterCodeModel.codes, context.getString(R.string.please_select_code), new AlertDialogUtils.SelectCallBack() {
                    @Override
                    public void onClick(int index) {
                        // Relies on PrinterCodeModel.codes and printerCodeModels sharing indexes;
                        // getCode() is the charset used for encoding, and getCodeVaule() is the
                        // label shown.
                        PrinterCodeModel printerCodeModel = PrinterCodeModel.printerCodeModels.get(index);
                        currentCode = printerCodeModel.getCode();
                        tv_a_tp_select_code.setText(printerCodeModel.getCodeVaule());
                    }
                });
            }
        });
        //返回键
        ll_a_test_print_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //连续打印
        btn_a_tp_continuity_printf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A queued tick means a run is already waiting, so a second click does not start a
                // parallel run.
                if (handler.hasMessages(1)) {
                    return;
                }
                try {
                    // A fresh timestamp per run gives each run its own record file under
                    // Cons.printRecord.
                    timeS = TimeUtils.getTimeS();
                    File file = new File(Cons.printRecord + timeS);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    FileUtils.write(file, "Begin Time:" + timeS, "UTF8", true);
                } catch (Exception e) {
                    // If logging the start fails, a toast is shown but the run still starts.
                    e.printStackTrace();
                    ToastUtils.ToastText(context, "保存开始时间时，出现了异常");
                }

                // First tick after half a second; later ticks follow the two-second spacing in the
                // handler.
                handler.sendEmptyMessageDelayed(1, 500);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, matching it against the request code constant; a match reloads
        // the saved device name into the label.
        switch (resultCode) {
            case Cons.REQUEST_CODE_BLUE_PRINTF_ACTIVI:
                tv_a_tp_blue_connect.setText(SharedPreferencesManager.getBluetoothName(context));
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick, so a running print loop stops with the screen and no message
        // reaches a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
