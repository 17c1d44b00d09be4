/*
 * Screen for editing one piece of text and handing it back through the static textInputCallBack,
 * which a caller sets before starting it. The box is prefilled from the "text" extra. Confirm
 * passes non-empty text to the callback, clears the callback and closes; back closes without
 * calling it.
 */
package com.galmedex.receipt.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.galmedex.receipt.R;
import com.galmedex.receipt.Utils.ToastUtils;

public class TextInputActivity extends BaseActivity {
    @BindView(R.id.btn_text_input_dertermine)
    Button btn_text_input_dertermine;
    @BindView(R.id.text_input_content)
    EditText text_input_content;
    @BindView(R.id.btn_text_input_clear)
    Button btn_text_input_clear;
    @BindView(R.id.ll_a_user_info_back)
    View ll_a_user_info_back;

    /**
     * Static and single-slot: the caller sets it before opening this screen, and it is cleared
     * after one use.
     */
    public static TextInputCallBack textInputCallBack;


    @Override
    public int getViewID() {
        return R.layout.activity_text_input;
    }

    @Override
    public void getIntentData() {
        Intent intent = getIntent();
        // A missing extra gives null, which leaves the box empty.
        text_input_content.setText(intent.getStringExtra("text"));
    }

    @Override
    public void setLister() {
        super.setLister();
        btn_text_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_input_content.setText("");
            }
        });
        btn_text_input_dertermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = text_input_content.getText().toString();
                if (s.equals("")){
                    ToastUtils.ToastText(context, context.getString(R.string.please_enter_content));
                }else if (textInputCallBack != null){
                    textInputCallBack.callBack(s);
                    textInputCallBack = null;
                    finish();
                }
            }
        });
        ll_a_user_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public interface TextInputCallBack{
        void callBack(String text);
    }


}
