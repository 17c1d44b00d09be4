/*
 * An application-wide single instance that shows a full-screen popup with a title, a text field,
 * cancel and confirm buttons, and passes trimmed non-blank input to a PopCallback. Only the first
 * getInstance call stores a context and inflates the layout; later calls reuse that view and
 * ignore their context. showPopupWindow fills the title and text, wires the buttons and opens a
 * new PopupWindow, which either button closes and clears. The field's input type is reset to
 * decimal on every show and after every button tap.
 */
package com.galmedex.receipt.Manage;

import android.annotation.SuppressLint;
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

import com.galmedex.receipt.R;

import java.io.IOException;

import org.json.JSONException;

/**
 * 弹出框管理类
 */
public class PopupWindowManager {

    private View view;
    private TextView tv_pop_title;
    private EditText et_pop;
    private Button cancel;
    private Button determine;
    private PopupWindow popupWindow;
    protected Context context;
    /**
     * Because the instance is shared, setting a callback replaces it for every caller until the
     * next set.
     */
    private PopCallback popCallback;

    public void setPopCallback(PopCallback popCallback) {
        this.popCallback = popCallback;
    }

    private PopupWindowManager() {
    }

    //获得上下文后加载布局
    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.popwindow_text_control, null,false);
        tv_pop_title = view.findViewById(R.id.tv_pop_title);
        et_pop       = view.findViewById(R.id.et_pop);
        cancel       = view.findViewById(R.id.cancel);
        determine    = view.findViewById(R.id.determine);
    }

    public interface PopCallback {
        /**
         * The confirm handler catches these and any other exception, prints the stack trace and
         * still closes the popup.
         */
        void callBack(String content) throws IOException, JSONException;
    }

    /**
     * The JVM creates the instance once, when the holder class is first used, which is the first
     * getInstance call.
     */
    private  static  class  PopupWindowManagerHolder{
        private static  PopupWindowManager instance =new PopupWindowManager();
    }



    public static PopupWindowManager getInstance(Context context){
        if (PopupWindowManagerHolder.instance.context == null) {
            // The application context is stored rather than the caller's, so the static instance
            // keeps no Activity alive.
            PopupWindowManagerHolder.instance.context = context.getApplicationContext();
            PopupWindowManagerHolder.instance.initView();
        }
        return PopupWindowManagerHolder.instance;
    }


    //改变输入框类型----小数
    public void changDecimalInputType(){
        // Number keyboard that also accepts a decimal point.
        et_pop.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    //改变输入框类型----整数
    public void changIntegerInputType(){
        et_pop.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    //改变输入框类型----普通文本
    public void changOrdinaryInputType(){
        et_pop.setInputType(InputType.TYPE_CLASS_TEXT);
    }



    class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.cancel:
                    //取消点击
                    if (popupWindow!=null) {
                        popupWindow.dismiss();
                        // Cleared so that a later tap sees no window to dismiss.
                        popupWindow=null;
                    }
                    break;

                case R.id.determine:
                    //确定点击
                    String content=et_pop.getText().toString().trim();
                    // Blank input, such as "  " trimmed to "", does nothing and leaves the popup
                    // open.
                    if (!content.equals("")) {
                        try {
                            if (popCallback != null) {
                                popCallback.callBack(content);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (popupWindow!=null) {
                            popupWindow.dismiss();
                            popupWindow=null;
                        }
                    }
                    break;
            }

            //点击结束后改为小数输入类型
            changDecimalInputType();
        }
    }



    @SuppressLint("WrongConstant")
    public void showPopupWindow(String title, String content, View mianView) {
        tv_pop_title.setText(title);
        et_pop.setText(content);
        // Each show installs a fresh listener, replacing the one from the previous show.
        MyOnClickListener listener =new MyOnClickListener();
        cancel.setOnClickListener(listener);
        determine.setOnClickListener(listener);
        // The same view is reused on every show, so it is detached from any earlier parent before
        // a new window adopts it; otherwise adding it again would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        popupWindow=new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Only the last mode set, ADJUST_RESIZE, stays in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This overrides any type chosen before the show, so the integer or plain-text variants
        // only take effect when called after showPopupWindow.
        changDecimalInputType();//改为小数键盘
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Placed at 0,0 in the window holding mianView.
        popupWindow.showAtLocation(mianView, Gravity.NO_GRAVITY,0,0);
    }
}
