/*
 * Builds a full-screen PopupWindow around the content view that a caller's
 * NewPopupWindowMangerLifeCallback supplies. The single instance keeps an application context from
 * its first getInstance() call. showPopupWindow() makes the window focusable, dismissible by an
 * outside touch and resizing for the soft keyboard.
 */
package com.galmedex.mlabel.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class NewPopupWindowManager {

    Context context = null;

    public interface NewPopupWindowMangerLifeCallback {
        View getView();

        void setLister();

        void initView();

        void destroy();

        void cancel();

        void determine();

        View showAsView();

        int showType();

        int getShowParams();
    }

    static class NewPopupWindowManagerHolder {
        private static NewPopupWindowManager instance = new NewPopupWindowManager();

    }

    public static NewPopupWindowManager getInstance(Context context) {
        if (NewPopupWindowManagerHolder.instance.context == null) {
            NewPopupWindowManagerHolder.instance.context = context.getApplicationContext();

        }
        return NewPopupWindowManagerHolder.instance;
    }


    @SuppressLint("WrongConstant")
    public void showPopupWindow(NewPopupWindowMangerLifeCallback newPopupWindowMangerLifeCallback) {
        // A null callback does nothing.
        if (newPopupWindowMangerLifeCallback == null) {
            return;
        }
        View inflate = newPopupWindowMangerLifeCallback.getView();

        // MATCH_PARENT is used for both width and height, so the window fills the screen.
        int width = WindowManager.LayoutParams.MATCH_PARENT;


// 参数分别是　弹出框的内容View, 宽, 高
        final PopupWindow window = new PopupWindow(inflate,
                width, width);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode replaces the previous mode, so ADJUST_RESIZE is the one in effect,
        // letting the content shrink when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On older Android versions outside touches and the back key dismiss a PopupWindow only
        // when it has a background, which the empty BitmapDrawable below provides.
        window.setOutsideTouchable(true);
        //　获得焦点
        window.setFocusable(true);
        // 消除dialog背景
        window.setBackgroundDrawable(new BitmapDrawable());

    }
}
