/*
 * Startup screen that checks the network, runs an optional static init hook, and then routes to
 * the next screen. The route depends on the "launch_mode" setting, the device language and the
 * saved auto-login flag. onCreate styles the status bar, hides the retry text, prepares the popup
 * manager and calls initBaseData. The retry text calls initBaseData again. When the network is
 * missing, judgeNet shows the retry text. When auto-login is chosen, initData shows a loading
 * dialog while LoginManager works, and its callback picks the next activity and finishes this one.
 */
package com.galmedex.mlabel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.receipt.Activity.HomeActivity;

import settings.SettingsPreferences;

/**
 * 初始化数据
 */
public class InitDataActivity extends BaseActivity {

    private ImageView imageView;
    /**
     * Static hook shared by every instance and set from outside through setNetIsReady; it is
     * called each time the network check passes, before any routing, and is skipped when null.
     */
    private static netIsReady netIsReady1;

    private TextView tv_init_data_retry;

    public static netIsReady getNetIsReady() {
        return netIsReady1;
    }

    public static void setNetIsReady(netIsReady netIsReady1) {
        InitDataActivity.netIsReady1 = netIsReady1;
    }

    //自动登录
    private void initData() {
        // Hidden again so a retry that reaches auto-login does not keep showing the prompt behind
        // the loading dialog.
        tv_init_data_retry.setVisibility(View.GONE);
        final Dialog dialog = AlertDialogUtils.showLoadingDialog(InitDataActivity.this, context.getString(R.string.loading_init_data));
        LoginManager.getInstall(context).autoLogin(new LoginManager.LoginCallBack() {
            @Override
            public void callResult(int result, String actualName) {
                Intent intent;
                // Result 1 or 6 opens HomePageActivity, 3 opens VerificationPhoneActivity, and any
                // other value opens LoginRegisterActivity; each branch then finishes this screen
                // so it leaves the back stack.
                if (result == 1 || result == 6) {
                    intent = new Intent(context, HomePageActivity.class);

                    context.startActivity(intent);
                } else if (result == 3) {
                    intent = new Intent(context, VerificationPhoneActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, LoginRegisterActivity.class);
                    context.startActivity(intent);
                }
                finish();
            }

            @Override
            public void complete() {
                // The dialog is closed here rather than in callResult, so it is dismissed whenever
                // LoginManager calls complete.
                dialog.dismiss();
            }
        });
    }

    //初始化
    public void initBaseData() {
        // On failure nothing else happens; the retry text shown by judgeNet is the only way to try
        // again.
        if (judgeNet()) {
            netIsReady netIsReady = getNetIsReady();
            if (netIsReady != null) {
                netIsReady.doInit();
            }
            Intent intent;

            /*
                    launch_mode: 1:receipt mode
                                 其他:mlabel mode
             */
            String type = SettingsPreferences.getString("launch_mode", context);
            // A null setting takes the same route as any value other than "1": auto-login when the
            // language is Chinese or auto-login is saved, otherwise straight to HomePageActivity
            // without logging in.
            if (type != null) {
                if ("1".equals(SettingsPreferences.getString("launch_mode", context))) {
                    intent = new Intent(context, HomeActivity.class);
                    context.startActivity(intent);
                    finish();
                } else if (Util.isChinese(context)
                        || SharedPreferencesManager.getContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, context)) {
                    //中文环境或已开启自动登录
                    initData();
                } else {
                    intent = new Intent(context, HomePageActivity.class);
                    context.startActivity(intent);
                    finish();
                }

            } else {
                //中文环境或已开启自动登录
                if (Util.isChinese(context)
                        || SharedPreferencesManager.getContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, context)) {
                    initData();
                } else {
                    intent = new Intent(context, HomePageActivity.class);
                    context.startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//这样才能让 SystemUI 的背景色起作用

            View decorView = window.getDecorView();
            // Dark status bar icons are requested so they stay visible on the light "#81ACFC" bar
            // colour set below.
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//由窗口绘制系统栏背景
            window.setStatusBarColor(Color.parseColor("#81ACFC"));
        }
        setContentView(R.layout.activity_init_data);

        tv_init_data_retry = findViewById(R.id.tv_init_data_retry);
        tv_init_data_retry.setVisibility(View.GONE);
        //初始化弹窗管理器
        PopupWindowManager.getInstance(context).initData(this);

        // Runs after the retry view is found, because judgeNet writes to tv_init_data_retry when
        // the network is down.
        initBaseData();

        tv_init_data_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry repeats the whole check, including the static hook, so the hook can run
                // more than once.
                initBaseData();
            }
        });
    }

    //判断网络是否正常
    public boolean judgeNet() {
        int net_work_state = NetWorkManager.getInstance(this.context).getNetState();
        // Only state 0 counts as offline; any other value returned by NetWorkManager passes.
        if (net_work_state == 0) {
            //无网络时页面显示重试文本
            needRetry(getString(R.string.retry));
            ToastUtils.ToastText(context, context.getString(R.string.no_net));
            return false;
        } else {
            return true;
        }
    }

    //设置要不要重试
    private void needRetry(String text) {
        tv_init_data_retry.setVisibility(View.VISIBLE);
        tv_init_data_retry.setText(text);
    }

    /**
     * Callback type for the static hook; doInit takes no arguments and returns nothing.
     */
    public interface netIsReady {
        void doInit();
    }
}
