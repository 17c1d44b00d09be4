/*
 * Base for screens: wraps the base context through MyContextWrapper, locks portrait, inflates the
 * layout id a subclass returns, binds ButterKnife fields, then runs the hook methods in a fixed
 * order.
 */
package com.galmedex.receipt.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.galmedex.receipt.Utils.MyContextWrapper;

public abstract class BaseActivity extends FragmentActivity {

    Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 固定竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout has to be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getViewID());
        ButterKnife.bind(this);
        context = this;

        // Hooks run as initView, getIntentData, initData, setLister, so data setup can rely on
        // views and intent values already being in place.
        initView();
        getIntentData();
        initData();
        setLister();
    }

    //Return ContentViewId
    public abstract int getViewID();
    //Initialization View
    public void initView(){}
    //Initialize data (setAdapter, etc.)
    public void initData(){}
    //拿到启动页面传值（Intent）的数据
    public void getIntentData(){}
    //设置监听
    public void setLister(){}
    /**
     * Not called from onCreate, so a subclass must call it; on API 21 and later it paints the
     * status bar a fixed blue, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
     * setStatusBarColor take effect.
     */
    public void immersiveStatusBar() {//状态栏着色并使用浅色状态栏样式
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#25A0E3"));
        }

    }
}
