/*
 * Shows a single reusable full-screen input dialog and hands the confirmed text to a PopCallback.
 * The dialog has a title, a message, a text field and cancel and confirm buttons. Its views are
 * inflated once for the singleton and wrapped in a new PopupWindow on each showPopupWindow call.
 * Callers get the shared instance and may call initData, an input-type method, setEt_pop,
 * setPopCallback and setJudge(false) before showPopupWindow. The click listener then validates the
 * text, calls back and dismisses.
 */
package com.galmedex.mlabel.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Util;

public class PopupWindowManager {

    private PopupWindowManager() {
    }

    /**
     * When true, confirm refuses empty text; when false, any text, even empty, is passed on.
     */
    private boolean isJudge = true;
    Context context = null;

    public static PopupWindowManager getInstance(Context context) {
        if (PopupWindowManagerHolder.instance.context == null) {
            PopupWindowManagerHolder.instance.context = context.getApplicationContext();
        }
        // Every getInstance call turns validation back on, so setJudge(false) must come after it.
        PopupWindowManagerHolder.instance.setJudge(true);
        return PopupWindowManagerHolder.instance;
    }

    /**
     * Inflated once with the application object rather than an activity; every dialog reuses this
     * same view tree.
     */
    private View view = LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.pop_input, null, false);
    private TextView tv_pop_title = view.findViewById(R.id.tv_pop_title);
    private TextView tv_pop_content = view.findViewById(R.id.tv_pop_content);
    private EditText et_pop = view.findViewById(R.id.et_pop);
    private Button cancel = view.findViewById(R.id.cancel);
    private Button determine = view.findViewById(R.id.determine);
    private PopupWindow popupWindow;

    private PopCallback popCallback;

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    public void initData(Activity activity) {
        String cancelText = activity.getString(R.string.cancel);
        String determineText = activity.getString(R.string.determine);
        cancel.setText(cancelText);
        determine.setText(determineText);
    }

    public void changOrdinaryInputType() {
        et_pop.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Accepts signed decimal numbers such as -3.5. The click listener restores this input type
     * after every click.
     */
    public void changDecimalInputType() {
        et_pop.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
    }

    public void changIntegerInputType() {
        changDecimalInputType();
    }

    /**
     * Sets the field's text, not its hint. A value equal to the localized "please enter content"
     * string counts as no value and clears the field. The argument must not be null, since equals
     * is called on it.
     */
    public void setEt_pop(String hint) {
        String localString = context.getString(R.string.please_enter_content);
        if (hint.equals(localString)) {
            hint = "";
        }
        et_pop.setText(hint);
    }

    public boolean isJudge() {
        return isJudge;
    }

    public void setJudge(boolean judge) {
        isJudge = judge;
    }

    @SuppressLint("WrongConstant")
    public void showPopupWindow(String title, String content, String hint, View view) {
        tv_pop_title.setText(title);
        tv_pop_content.setText(content);
        // Clears text left over from the previous dialog, because the same EditText is reused.
        et_pop.setText("");
        et_pop.setHint(hint);

        MyOnClickListener myOnClickListener = new MyOnClickListener();
        cancel.setOnClickListener(myOnClickListener);
        determine.setOnClickListener(myOnClickListener);

        // The reused view may still be attached to an earlier window's container. A view can have
        // only one parent, so it is detached before being wrapped again.
        ViewGroup parent = (ViewGroup) this.view.getParent();
        if (parent != null) {
            parent.removeView(this.view);
        }

        // -1 is MATCH_PARENT, so the window covers the whole screen.
        popupWindow = new PopupWindow(this.view, -1, -1);

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The view argument only anchors the placement; it is not the window's content.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);

    }

    class MyOnClickListener implements View.OnClickListener {

        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.determine:
                    String contents = et_pop.getText().toString().trim();
                    // With validation off, the text goes straight to the callback and the dialog
                    // closes.
                    if (!isJudge) {
                        try {
                            if (popCallback != null) {
                                popCallback.callBack(contents);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.ToastText(context,context.getString(R.string.abnormal_data));
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                        return;
                    }
                    // With validation on, empty or whitespace-only text shows a toast and leaves
                    // the dialog open.
                    if (contents.equals("")) {
                        Util.ToastText(context,context.getString(R.string.please_improve_the_parameters));
                    } else {
                        try {
                            if (popCallback != null) {
                                popCallback.callBack(contents);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.ToastText(context,context.getString(R.string.abnormal_data));
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                            popupWindow = null;
                        }
                    }
                    break;
                case R.id.cancel:
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
            }
            // Runs on every click, including a rejected confirm. The next dialog therefore starts
            // with numeric input unless the caller changes it.
            changDecimalInputType();
        }
    }

    /**
     * 返回单例中的对象
     */
    static class PopupWindowManagerHolder {
        private static PopupWindowManager instance = new PopupWindowManager();
    }

    public interface PopCallback {
        void callBack(String content);
    }
}
