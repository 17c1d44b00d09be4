/*
 * Serves as the parent of the activities shown here. When the base context is attached, it swaps
 * in the context returned by MyContextWrapper.wrap. In onCreate it locks the screen to portrait
 * and stores the activity in the public context field. It also offers immersiveStatusBar, which
 * subclasses call after super.onCreate.
 */
package com.galmedex.mlabel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.galmedex.mlabel.utils.MyContextWrapper;

public class BaseActivity extends Activity {
    /**
     * Null until onCreate runs, so subclasses may use it only after calling super.onCreate.
     */
    public Context context;


    @Override
    protected void attachBaseContext(Context newBase) {
        // This runs before onCreate, so the activity's resources and services come through the
        // wrapped context from the start.
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    /**
     * 让状态栏和界面融为一体 原理：状态栏和标题栏修改成同一颜色
     * 状态栏文字颜色修改为深色
     */

    protected void immersiveStatusBar() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏文字颜色修改为深色
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(Color.parseColor("#558EF7"));
        }

    }

    /**
     * 触发onCreate
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 设置为竖屏
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * 把私有this设置为共享context
         */
        context = this;

    }


}
