/*
 * Shows the connected printer's current mode and lets the user switch it between label and receipt
 * mode. onCreate finds the views and then calls setListen, which at once opens a loading dialog
 * and asks PrinterManager to connect; on success, the mode in the printer info sets the mode text.
 * Each switch button first converts the command set (TSPL or ESC) and, only when that reports 1,
 * switches the paper type (gap or continuous), with toastResult reporting each step. The dialog
 * field is shared: each request replaces it with a new loading dialog, and the callbacks dismiss
 * whatever it holds at that moment.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;

import printer.PrinterManager;

import deviceinfo.PrinterInfo;

/**
 * 打印机信息页面
 */
public class LookPrinterInfoActivity extends BaseActivity {

    private TextView tv_setting_back;
    private TextView tv_a_printer_info_mode;
    private Button btn_a_printer_info_label_mode, btn_a_printer_info_receipt_mode;

    /**
     * Holds the most recently shown loading dialog; every callback below dismisses through this
     * field, so a newer dialog replaces the reference to an older one.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_printer_info);
        // Views must be looked up before setListen, which attaches listeners to them and may set
        // the mode text from a callback.
        initIView();
        setListen();
    }

    public void initIView() {
        tv_setting_back = (TextView) findViewById(R.id.tv_setting_back);
        tv_a_printer_info_mode = (TextView) findViewById(R.id.tv_a_printer_info_mode);
        btn_a_printer_info_label_mode = (Button) findViewById(R.id.btn_a_printer_info_label_mode);
        btn_a_printer_info_receipt_mode = (Button) findViewById(R.id.btn_a_printer_info_receipt_mode);
    }

    /**
     * 设置监听，并读取打印机信息
     */
    public void setListen() {
        tv_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The dialog is shown before connect so that getComplete can dismiss it; getError only
        // shows a toast.
        dialog = AlertDialogUtils.showLoadingDialog(getString(R.string.load_now));
        //获得打印机信息
        PrinterManager.getInstance(LookPrinterInfoActivity.this).connect(new PrinterManager.ConnectCallback() {
            @Override
            public void getComplete() {
                dialog.dismiss();
            }

            @Override
            public void getError(int code) {
                ToastUtils.ToastText("获得打印机信息错误");
            }

            @Override
            public void getSuccess() {
                PrinterInfo info = PrinterManager.getInstance(LookPrinterInfoActivity.this).getPrinterInfo();
                Log.e("CMD:", info.getMode() + "");
                Log.e("PaperTypes:", info.getPaperTypes() + "");
                // Only RECEIPT and LABEL change the text; any other mode leaves whatever the
                // layout already shows.
                if (info.getMode() == PrinterInfo.Mode.RECEIPT) {
                    tv_a_printer_info_mode.setText(getString(R.string.receipt_mode));
                } else if (info.getMode() == PrinterInfo.Mode.LABEL) {
                    tv_a_printer_info_mode.setText(getString(R.string.labelMode));
                }

            }
        });


        //切换为标签模式
        btn_a_printer_info_label_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = AlertDialogUtils.showLoadingDialog(getString(R.string.convert));
                //切换为tspl指令
                PrinterManager.getInstance(LookPrinterInfoActivity.this).convertToTspl(result -> {
                    dialog.dismiss();
                    toastResult(result, "tspl");
                    if (result != 1) {
                        return;
                    }

                    //切换为间隙纸
                    PrinterManager.getInstance(LookPrinterInfoActivity.this).switchToGap(result1 -> {
                        toastResult(result1, "gap");
                        dialog.dismiss();
                    });

                    // This runs right after switchToGap is called, without waiting for its
                    // callback, so the text reads label mode whatever the gap switch later
                    // reports.
                    tv_a_printer_info_mode.setText(getString(R.string.labelMode));
                });
            }
        });

        //切换为小票模式
        btn_a_printer_info_receipt_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog = AlertDialogUtils.showLoadingDialog(getString(R.string.convert));
                //切换为esc指令
                PrinterManager.getInstance(LookPrinterInfoActivity.this).convertToEsc(new PrinterManager.ResultCallback() {
                    @Override
                    public void result(int result) {
                        toastResult(result, "esc");
                        // Unlike the label path, the dialog stays open through the paper switch
                        // and is dismissed either here on failure or in the continuous-paper
                        // callback.
                        if (result != 1) {
                            dialog.dismiss();
                            return;
                        }

                        //切换为连续纸
                        PrinterManager.getInstance(LookPrinterInfoActivity.this).switchToContinue(new PrinterManager.ResultCallback() {
                            @Override
                            public void result(int result) {
                                toastResult(result, "continue");
                                dialog.dismiss();
                            }
                        });

                        // As in the label path, the text is set before switchToContinue reports
                        // its result.
                        tv_a_printer_info_mode.setText(getString(R.string.receipt_mode));
                    }
                });


            }
        });

    }

    /**
     * Only result 1 produces the success toast; any other code, for example 0 or -1, produces the
     * failure toast, and mode is only inserted into the message.
     */
    private void toastResult(int result, String mode) {
        if (result == 1) {
            ToastUtils.ToastText(context, "切换" + mode + "成功");
        } else {
            ToastUtils.ToastText(context, "切换" + mode + "失败");
        }
    }
}
