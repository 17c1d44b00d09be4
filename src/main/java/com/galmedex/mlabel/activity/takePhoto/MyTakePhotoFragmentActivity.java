/*
 * The content view is the layout id from the subclass, set after TakePhotoFragmentActivity's own
 * onCreate. immersiveStatusBar is not called here; a subclass has to call it.
 */
package com.galmedex.mlabel.activity.takePhoto;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.devio.takephoto.app.TakePhotoFragmentActivity;

/**
 * 带选图（TakePhoto）的 FragmentActivity：子类给出布局 id，这里设为内容视图。
 */
public abstract class MyTakePhotoFragmentActivity extends TakePhotoFragmentActivity {

    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContextViewId());
    }

    /**
     * 状态栏与标题栏同色，状态栏文字为深色（同 BaseActivity）
     */
    protected void immersiveStatusBar() {
        // Below Lollipop nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
            // needed for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#558EF7"));
        }
    }
}
