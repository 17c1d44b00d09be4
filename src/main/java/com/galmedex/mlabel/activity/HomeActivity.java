/*
 * Drives the app's home screen: it shows the app or dealer title and the connected Bluetooth
 * printer name, previews the last stored label, and routes the user to printing, label editing,
 * templates, scanning, settings and printer selection. onCreate binds the views, registers the
 * dealer-content listener, and then runs initData and setLister in that order. The listeners
 * registered with BluetoothHelper, DealerDataManager and JsonTemplateUtil are removed again in
 * onDestroy. A slide-up panel collects a new label's name, width and height. A scan result either
 * fetches a server template or passes a personal code on, and both paths hand their data to
 * PrintfEditActivity through BigDataTransmission under a key.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.DealerDataManager;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.manager.TemplateManager;
import com.galmedex.mlabel.market.manager.MarketManager;
import com.galmedex.mlabel.model.DealerShowContentInfo;
import com.galmedex.mlabel.model.TempTranModel;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.BigDataTransmission;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.JsonTemplateUtil;
import com.galmedex.mlabel.utils.MyContextWrapper;
import com.galmedex.mlabel.utils.PermissionUtil;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.mlabel.view.labelview.LabelView;
import com.galmedex.receipt.Utils.ToastUtils;
import com.yzq.zxinglibrary.android.CaptureActivity;

import bluetooth.BluetoothHelper;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the inherited context field throughout as the Context for managers, toasts, dialogs and
 * intents.
 */
public class HomeActivity extends BaseActivity {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.label_view)
    LabelView label_view;
    @BindView(R.id.tv_main_bluetooth)
    TextView tv_main_bluetooth;
    @BindView(R.id.ill_main_setting)
    LinearLayout ill_main_setting;
    @BindView(R.id.tv_main_title)
    TextView tv_main_title;
    @BindView(R.id.tv_home_print_label)
    TextView tv_home_print_label;
    @BindView(R.id.tv_home_new_label)
    TextView tv_home_new_label;
    @BindView(R.id.tv_home_label_model)
    TextView tv_home_label_model;
    @BindView(R.id.tv_home_scan)
    TextView tv_home_scan;

    @BindView(R.id.v_home_new_label_param)
    View v_home_new_label_param;
    @BindView(R.id.ll_home_new_label_param)
    LinearLayout ll_home_new_label_param;
    @BindView(R.id.tv_home_label_name)
    TextView tv_home_label_name;
    @BindView(R.id.tv_home_label_width)
    TextView tv_home_label_width;
    @BindView(R.id.tv_home_label_height)
    TextView tv_home_label_height;
    @BindView(R.id.tv_home_label_basic_determine)
    TextView tv_home_label_basic_determine;
    @BindView(R.id.tv_home_label_basic_cancel)
    TextView tv_home_label_basic_cancel;


    private String PRINTER_PIXELS="8";//打印机分辨率 默认


    /**
     * Every later resource lookup in this activity, including each getString call, goes through
     * the context returned by MyContextWrapper.wrap rather than the raw base context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * Used by the print button, so printing always acts on whatever label the preview currently
     * holds.
     */
    public LabelView getLabelView() {
        return label_view;
    }

    /**
     * Runs after the dealer listener is registered in setListerBefore, so a result from
     * beginObtainDealerShowContentInfo at the end of this method reaches the title handler.
     */
    public void initData() {
        // A null value means no custom name has been stored, so the title falls back to
        // Cons.app_name.
        String app_show_name = SharedPreferencesManager.getContentByKey("app_show_name", context);
        if (app_show_name == null) {
            tv_main_title.setText(Cons.app_name);
        } else {
            tv_main_title.setText(app_show_name);
        }

        // When no device is connected yet, the text keeps its layout value until
        // connectResultCallBack reports a result.
        BluetoothDevice bluetoothDevice = BluetoothHelper.getInstance(context).getConnectedDevice();
        if (bluetoothDevice != null) {
            String name = bluetoothDevice.getName();
            tv_main_bluetooth.setText(name);
        }
        BluetoothHelper.getInstance(context).connect();

        // Called with false before any stored label is loaded into the preview.
        label_view.setOperationPermission(false);
        // The preferences hold the path of the last label file; when it is null the preview stays
        // as laid out, and a click on it opens the new-label panel instead of the editor.
        String file = SharedPreferencesManager.getLabelNameFile(context);
        if (file != null) {
            label_view.getStorageLabel(new File(file));
        }

        BluetoothHelper.getInstance(context).addConnectResultCallBack(connectResultCallBack);
        // getInstall starts the market polling and the dealer fetch is kicked off last, after all
        // views are filled.
        MarketManager.getInstall(context).beginPollThread();
        DealerDataManager.getInstance(context).beginObtainDealerShowContentInfo();
    }

    /**
     * 打开或关闭输入根试图
     */
    private void openOrCloseInputRootView() {
        // Only GONE counts as closed, so a VISIBLE or INVISIBLE panel is closed by a tap on the
        // new-label button.
        if (ll_home_new_label_param.getVisibility() == View.GONE) {
            openInputRootView();
        } else {
            closeInputRootView();
        }

    }


    /**
     * 打开输入根试图
     */
    private void openInputRootView() {
        // The early return stops the slide-in from replaying while the panel is already shown.
        if (ll_home_new_label_param.getVisibility() == View.VISIBLE) {
            return;
        }
        int top = ll_home_new_label_param.getTop();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // This is the slide distance; for example, with a 1920 px screen and a panel top of 1200
        // px, the panel starts 720 px below its place and moves up to offset 0 over 500 ms.
        int yHeight = screenHeight - top;
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, yHeight, 0f);
        animation.setDuration(500);
        ll_home_new_label_param.startAnimation(animation);
        ll_home_new_label_param.setVisibility(View.VISIBLE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 0.7f);
        alphaAnimation.setDuration(500);
        v_home_new_label_param.startAnimation(alphaAnimation);
        // A view animation does not change the view's own alpha, so setAlpha keeps the overlay at
        // 0.7 once the fade ends.
        v_home_new_label_param.setAlpha(0.7f);
        v_home_new_label_param.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭输入根试图
     */
    private void closeInputRootView() {
        // Mirrors openInputRootView: it returns early when already hidden and slides the panel
        // down by the same screen-height-minus-top distance.
        if (ll_home_new_label_param.getVisibility() == View.GONE) {
            return;
        }
        int top = ll_home_new_label_param.getTop();
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int yHeight = screenHeight - top;
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, yHeight);
        animation.setDuration(500);
        ll_home_new_label_param.startAnimation(animation);
        ll_home_new_label_param.setVisibility(View.GONE);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.7f, 0f);
        alphaAnimation.setDuration(500);
        v_home_new_label_param.startAnimation(alphaAnimation);
        // This sets the resting alpha to 0 to match the end of the fade, and the overlay is then
        // hidden with GONE.
        v_home_new_label_param.setAlpha(0f);
        v_home_new_label_param.setVisibility(View.GONE);

    }

    private void setLister() {
        tv_main_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tv_home_label_width.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标签宽度
                String width = tv_home_label_width.getText()
                        .toString();
                // The popup is fetched with getInstance and set up again on every tap: its text,
                // input type and callback are replaced before showing, and the callback writes the
                // entered string back into the width field.
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(width);
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String string) {
                        tv_home_label_width.setText(string);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_w), "", "", root);
            }
        });

        tv_home_label_height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标签高度
                String height = tv_home_label_height.getText()
                        .toString();
                // Same shared popup as for width, but only the integer input type is set before
                // showing.
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(height);
                popupWindowManager.changIntegerInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String string) {
                        tv_home_label_height.setText(string);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_h), "", "", root);
            }
        });

        tv_home_label_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //标签名
                String name = tv_home_label_name.getText()
                        .toString();
                // The name field sets only the ordinary input type, so free text is accepted.
                PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
                popupWindowManager.setEt_pop(name);
                popupWindowManager.changOrdinaryInputType();
                popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
                    @Override
                    public void callBack(String string) {
                        tv_home_label_name.setText(string);
                    }
                });
                popupWindowManager.showPopupWindow(getString(R.string.label_name), "", "", root);
            }
        });

        tv_home_label_basic_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel closes before validation, so an incomplete entry still dismisses it.
                // The fields are not cleared, so reopening shows the old values.
                closeInputRootView();
                String labelName = tv_home_label_name.getText()
                        .toString();
                String labelWidth = tv_home_label_width.getText()
                        .toString();
                String labelHeight = tv_home_label_height.getText()
                        .toString();
                // Only an exactly empty string is rejected; the values are passed on as strings
                // and are not parsed as numbers here.
                if (labelName.equals("") || labelWidth.equals("") || labelHeight.equals("")) {
                    ToastUtils.ToastText(context, context.getString(R.string.please_improve_the_parameters));
                    return;
                }
                Intent intent = new Intent(context, PrintfEditActivity.class);
                intent.putExtra("labelName", labelName);
                intent.putExtra("labelWidth", labelWidth);
                intent.putExtra("labelHeight", labelHeight);
                startActivity(intent);
            }
        });
        tv_home_label_basic_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeInputRootView();

            }
        });


        // A tap on the dimmed overlay behind the panel closes it.
        v_home_new_label_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeInputRootView();
            }
        });
        // Making the panel clickable lets a tap on the panel be handled by the panel itself
        // instead of falling through to a view beneath it.
        ll_home_new_label_param.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tv_home_new_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOrCloseInputRootView();
            }
        });
        tv_home_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only checks the camera permission and does not request it; the scan result
                // arrives in onActivityResult under Cons.REQUEST_CODE_SCAN.
                if (PermissionUtil.checkCameraScanPermission(context)) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    startActivityForResult(intent, Cons.REQUEST_CODE_SCAN);
                } else {
                    Util.ToastText(context, context.getString(R.string.no_scan_permission));
                }
            }
        });

        tv_home_label_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoTempleActivity();
            }
        });

        tv_home_print_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLabelView().printf();
            }
        });


        tv_main_bluetooth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintfBlueListActivity.startActivity(HomeActivity.this);
            }
        });

        // Whenever a template save reports a file path, the preview is made visible and reloads
        // that file. Any exception is swallowed, so a file that fails to load leaves the preview
        // as it was.
        saveSuccessLister = new JsonTemplateUtil.SaveSuccessLister() {
            @Override
            public void success(String file) {
                try {
                    if (label_view.getVisibility() != View.VISIBLE) {
                        label_view.setVisibility(View.VISIBLE);
                    }
                    label_view.getStorageLabel(new File(file));
                } catch (Exception e) {
                }
            }
        };
        // This instance is kept in a field so that onDestroy can remove the same listener.
        JsonTemplateUtil.addSaveCallNameLister(saveSuccessLister);


        label_view.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // With a stored label file, the editor opens with isGetStorage and no name or size
                // extras; without one, the new-label panel opens.
                String labelNameFile = SharedPreferencesManager.getLabelNameFile(context);
                if (labelNameFile != null) {
                    Intent intent = new Intent(HomeActivity.this, PrintfEditActivity.class);
                    intent.putExtra("isGetStorage", true);
                    startActivity(intent);
                } else {
                    openInputRootView();
                }

            }
        });
        ill_main_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this.context, SettingActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sets the static TemplateActivity callback before launching, so the pick can be handled. On a
     * pick, the editor opens with the first element of data as the key, which requires a non-empty
     * list. The callback and the BigDataTransmission keys are then cleared and the template screen
     * is finished.
     */
    private void gotoTempleActivity() {
        TemplateActivity.setOnItemClickCallback(new TemplateActivity.OnItemClickCallback() {
            @Override
            public void onClick(TemplateActivity activity, List<String> data) {
                PrintfEditActivity.startActivityByKey(HomeActivity.this, data.get(0));
                TemplateActivity.setOnItemClickCallback(null);
                BigDataTransmission.getKeys().clear();
                activity.finish();
            }
        });
        startActivity(new Intent(context, TemplateActivity.class));
    }


    /**
     * Assigned in setLister and passed to both addSaveCallNameLister and removeSaveCallNameLister.
     */
    private JsonTemplateUtil.SaveSuccessLister saveSuccessLister;

    /**
     * Must run before initData, because initData starts the dealer fetch whose result this
     * listener handles.
     */
    private void setListerBefore() {
        DealerDataManager.getInstance(context)
                .addDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
    }

    /**
     * success shows the device name, while close and fail both put back the "not connected" text.
     */
    BluetoothHelper.ConnectResultCallBack connectResultCallBack = new BluetoothHelper.ConnectResultCallBack() {
        @Override
        public void success(BluetoothDevice device) {
            tv_main_bluetooth.setText(device.getName());
        }

        @Override
        public void close(BluetoothDevice device) {
            String string = context.getString(R.string.no_connect_blue_tooth);
            tv_main_bluetooth.setText(string);
        }

        @Override
        public void fail(BluetoothDevice device) {
            String string = context.getString(R.string.no_connect_blue_tooth);
            tv_main_bluetooth.setText(string);
        }
    };

    /**
     * Always sets the title, then decides on the welcome dialog. The flag key is "isElasticFrame"
     * plus the welcome content; for content "Hi" it is "isElasticFrameHi". With state 1 the dialog
     * shows once per distinct content. With any other state it shows on every change and the flag
     * is rewritten.
     */
    private DealerDataManager.DealerShowContentInfoChangeCall dealerShowContentInfoChangeCall = new DealerDataManager.DealerShowContentInfoChangeCall() {
        @Override
        public void dealerShowContentInfoChange(DealerShowContentInfo dealerShowContentInfo) {
            tv_main_title.setText(dealerShowContentInfo.getShowName());
            if (dealerShowContentInfo.getState().intValue() == 1
                    && SharedPreferencesManager.getContentByKeyBoolean("isElasticFrame" + dealerShowContentInfo.getFirstOpenWelContent(), context)) {
                return;
            }
            SharedPreferencesManager.setContentByKeyBoolean("isElasticFrame" + dealerShowContentInfo.getFirstOpenWelContent(), true, context);
            String string = getString(R.string.welcome_use);
            AlertDialogUtils.showProDialog(dealerShowContentInfo.getFirstOpenWelContent(), string);
        }
    };

    /**
     * 扫码代码
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a scan request with RESULT_OK and non-null data is handled; every other result is
        // ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 处理扫码结果
         */
        if (requestCode == Cons.REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                String codedContent = data.getStringExtra("codedContent");
                Log.e("Codetext:",codedContent);
                // A missing coded_type extra defaults to 10001, so it is handled the same as an
                // explicit 10001. Any other type only shows the invalid-QR toast.
                int codedType = data.getIntExtra("coded_type", 10001);
                if (codedType == 10001) {
                    // replace removes every occurrence of the marker, not just the prefix. Only a
                    // remainder that splits into exactly two comma-separated parts is used: for
                    // "MLabel//:tpl/a.json,AB12" the path is "tpl/a.json" and the code is "AB12".
                    // Any other count is ignored without a message.
                    if (codedContent.startsWith("MLabel//:")) {//服务端的设备码,解析模板和设备码
                        String substring = codedContent.replace("MLabel//:", "");
                        String[] split = substring.split(",");
                        if (split.length == 2) {

                            final String tempPath = split[0];
                            String codeString = split[1];
                            // The scanned code is recorded and reported through the template
                            // manager before the template itself is fetched.
                            final TemplateManager instance = TemplateManager.getInstance(context);
                            instance.clickTemplate(codeString, null);
                            instance.scanTemplateToService(codeString);
                            // The loading dialog is dismissed only in complete(), not in callBack.
                            final Dialog dialog = AlertDialogUtils.showLoadingDialog(this, getString(R.string.loading_template));
                            instance.getTemplateByService(tempPath, new TemplateManager.TemplateByServiceCallBack() {
                                @Override
                                public void callBack(String templateString) {
                                    //保存模板
                                    //开启打印页面
                                    try {
                                        // 校验模板是否为合法 JSON
                                        new JSONObject(templateString);
                                        // Reached only if templateString parsed as a JSON object;
                                        // otherwise the JSONException is printed, and nothing is
                                        // stored and no editor opens.
                                        TempTranModel tempTranModel = new TempTranModel();

                                        // The template is stored under tempPath both in
                                        // preferences and in BigDataTransmission, the same key the
                                        // editor is then started with.
                                        SharedPreferencesManager.setTempContentByKey(tempPath, templateString, HomeActivity.this);

                                        tempTranModel.setText(templateString);
                                        tempTranModel.setKey(tempPath);
                                        BigDataTransmission.put(tempTranModel);

                                        //模板完成
                                        PrintfEditActivity.startActivityByKey(HomeActivity.this, tempPath);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void complete() {
                                    dialog.dismiss();
                                }
                            });

                        }
                    } else {//个人设备临时码
                        // For a personal code, a fresh UUID is the key the editor is started with.
                        // The model is stored with that UUID as its path and the scanned text as
                        // its key.
                        String path = Util.getUUID();
                        TempTranModel tempTranModel = new TempTranModel();
                        tempTranModel.setKey(codedContent);
                        tempTranModel.setPath(path);
                        BigDataTransmission.put(tempTranModel);
                        PrintfEditActivity.startActivityByKey(this, path);
                    }
                } else {
                    ToastUtils.ToastText(context, getString(R.string.current_qr_invalid));
                }
            }

        }
    }

    /**
     * The order matters: the fields are null until ButterKnife.bind, initData and setLister need
     * the bound views, and the dealer listener goes in before initData starts the fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        setListerBefore();
        initData();
        setLister();
    }

    @Override
    protected void onDestroy() {
        // Removes the same three listener instances that were registered, before the base class is
        // torn down.
        BluetoothHelper.getInstance(context).removeConnectResultCallBack(connectResultCallBack);
        DealerDataManager.getInstance(context).removeDealerShowContentInfoChangeLister(dealerShowContentInfoChangeCall);
        JsonTemplateUtil.removeSaveCallNameLister(saveSuccessLister);
        super.onDestroy();
    }

    /**
     * Only request code 10001 is handled. An empty grantResults, as in a cancelled request, counts
     * as a denial, and only the first result is checked. The dialog can open the app's settings
     * page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10001) {
            // If request is cancelled, the result arrays are empty
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                new AlertDialog.Builder(context).setMessage(getString(R.string.permissions_are_rejected)).setPositiveButton(getString(R.string.to_set_up), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent appDetailSettingIntent = Util.getAppDetailSettingIntent(context);
                        startActivity(appDetailSettingIntent);
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setTitle(getString(R.string.prompt)).show();
            }
        }

    }
}
