/*
 * Shows a full-screen PopupWindow with a text field, a cancel button and a confirm button, and on
 * confirm passes the trimmed text to a PopCallback. The layout is inflated and the buttons wired
 * once, in the constructor. Each showPopupWindow builds a new PopupWindow around the same view,
 * and dismiss releases it.
 */
package com.galmedex.receipt.Manage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmedex.receipt.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * 文字输入弹出框的基类：确定时把输入的文字交给 popCallback
 */
public class BasePopWindowManage {

    protected Context context;
    protected View view;
    protected EditText et_pop;
    protected Button cancel;
    protected Button determine;
    protected PopupWindow popupWindow;
    protected PopCallback popCallback;

    /**
     * initView and setLister run from the constructor, so subclass overrides of them run before
     * the subclass's own fields are assigned.
     */
    public BasePopWindowManage(Context context) {
        this.context = context;
        initView();
        setLister();
    }

    public void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_text_control, null, false);
        et_pop = view.findViewById(R.id.et_pop);
        cancel = view.findViewById(R.id.cancel);
        determine = view.findViewById(R.id.determine);
    }

    /**
     * 取消直接关闭；确定时文字去掉首尾空格后不为空才回调并关闭
     */
    public void setLister() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_pop.getText().toString().trim();
                // Blank input, for example three spaces, returns early and keeps the popup open.
                if (content.equals("")) {
                    return;
                }
                // A failing callback is only printed; the popup still closes.
                try {
                    if (popCallback != null) {
                        popCallback.callBack(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
    }

    public void showPopupWindow(View mainView) {
        // The view is reused across popups and must have no parent before a new PopupWindow takes
        // it.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ADJUST_RESIZE resizes the popup when the keyboard opens, and focusable lets the EditText
        // take input.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(mainView, Gravity.NO_GRAVITY, 0, 0);
    }

    private void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Cleared so that a second dismiss does nothing.
            popupWindow = null;
        }
    }

    public interface PopCallback {
        void callBack(String content) throws IOException, JSONException;
    }
}
