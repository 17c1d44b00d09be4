/*
 * Shows short messages through a Handler bound to the main looper, so the toast methods can be
 * called from any thread. Both ToastText overloads share one cached Toast and only change its text
 * on later calls, so a new message replaces the one on screen. ToastTextNew makes a fresh toast
 * each time.
 */
package com.galmedex.mlabel.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.galmedex.mlabel.MyApplication;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

public class ToastUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast;

    /**
     * 自定义ToastDialog，1.5秒后自动关闭
     */
    public static void ToastLoading(final Context context, String text) {
        // Unlike the toast methods, the dialog is built and shown on the calling thread. Only the
        // dismissal is posted, 1500 ms later, and it is skipped if the dialog is already closed.
        QMUITipDialog dialog = new QMUITipDialog.Builder(context).setIconType(1).setTipWord(text).create();
        dialog.show();
        handler.postDelayed(() -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }, 1500);
    }

    /**
     * Toast
     */
    public static void ToastText(final Context context, final String text) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                // The cached toast keeps the context and duration of whichever call created it. If
                // this overload runs first, later ToastText(String) calls also show for
                // LENGTH_SHORT.
                if (toast == null) {
                    toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    /**
     * Toast
     */
    public static void ToastText(final String text) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (toast == null) {
                    toast = Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_LONG);
                } else {
                    toast.setText(text);
                }
                toast.show();
            }
        });
    }

    public static void ToastTextNew(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
