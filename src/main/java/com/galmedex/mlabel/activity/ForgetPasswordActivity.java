/*
 * Lets a user reset a forgotten password through an emailed verification code. Tapping the
 * send-code button opens an input popup for an email address. A valid address is stored in `email`
 * and posted to /sendEmailMsg, while a once-per-second handler countdown keeps that button
 * disabled. Tapping determine checks that both inputs are filled and posts email, new password and
 * code to /resetPassword. On code 200 the returned account and the new password are saved to
 * shared preferences and handed to the static success callback. The callback is then cleared and
 * the activity finishes.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.manager.PopupWindowManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Static so it can be set through setChangePasswordSuccessCallBack without an instance; it is
     * cleared after it fires, so each registration is notified at most once.
     */
    static ChangePasswordSuccessCallBack changePasswordSuccessCallBack;
    /**
     * Set only when the popup accepts a valid address, and reused in the reset request, so a reset
     * goes out with the last address a code was requested for.
     */
    private String email;
    @BindView(R.id.et_verification_input_code)
    EditText et_verification_input_code;

    @BindView(R.id.tv_verification_send_code)
    TextView tv_verification_send_code;

    @BindView(R.id.tv_verification_determine)
    TextView tv_verification_determine;

    @BindView(R.id.et_verification_new_password)
    EditText et_verification_new_password;

    @BindView(R.id.root)
    LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersiveStatusBar();
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because the listeners are attached to bound fields that
        // are null until binding.
        setLister();
    }

    // Ticks the resend countdown once per second until it reaches zero.
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is the only message used. Starting from 60, the first tick shows 59; after
            // the tick that brings it to 0, stopCountDown restores the label and resets to 60, so
            // the label runs 59 down to 1.
            if (msg.what == 1) {
                countNumber--;
                if (countNumber <= 0) {
                    stopCountDown();
                } else {
                    tv_verification_send_code.setText(String.valueOf(countNumber));
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    /**
     * Seconds left before a new code may be requested; stopCountDown resets it to 60 so every
     * countdown starts in full.
     */
    private int countNumber = 60;


    private void beginCountDown() {
        tv_verification_send_code.setEnabled(false);
        // Clears any pending tick first, so a second start cannot run two chains that would count
        // down twice per second.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }


    private void stopCountDown() {
        handler.removeMessages(1);
        countNumber = 60;
        tv_verification_send_code.setText(context.getString(R.string.send_code));
        tv_verification_send_code.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks so the handler does not update views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void setLister() {
        tv_verification_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerificationCode();
            }
        });

        tv_verification_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDetermine();
            }
        });

    }

    private void clickDetermine() {
        String verificationCode = et_verification_input_code.getText().toString();
        // Only an empty field is rejected; whitespace passes through to the server.
        if (verificationCode.equals("")) {
            ToastUtils.ToastText(context.getString(R.string.please_input_code));
            return;
        }
        String newPassword = et_verification_new_password.getText().toString();
        if (newPassword.equals("")) {
            ToastUtils.ToastText(context.getString(R.string.please_input_new_password));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", email);
            jsonObject.put("newPassword", newPassword);
            jsonObject.put("verificationCode", verificationCode);
        } catch (Exception e) {

        }
        // The loading dialog is dismissed only in complete(), not in callBack or onFailure.
        Dialog dialog = AlertDialogUtils.showLoadingDialog(ForgetPasswordActivity.this, context.getString(R.string.changeing_password));
        NetWorkManager.getInstance(context).requestData("/resetPassword", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Only code 200 counts as success; any other code shows the server's msg and
                    // keeps the screen open for another try.
                    if (resultJson.getInt("code") == 200) {
                        ToastUtils.ToastText(context.getString(R.string.change_password_success));
                        String account = resultJson.getString("content");
                        // The saved account is the server's "content" value, not the typed email.
                        SharedPreferencesManager.setContentByKey(LoginManager.ACCOUNT_NAME_KEY, account, context);
                        SharedPreferencesManager.setContentByKey(LoginManager.PASS_WORD_KEY, newPassword, context);
                        if (changePasswordSuccessCallBack != null) {
                            changePasswordSuccessCallBack.callBack(account, newPassword);

                            // Cleared after use so a later reset does not notify a listener
                            // registered for an earlier one.
                            changePasswordSuccessCallBack = null;
                        }
                        finish();
                    } else {
                        ToastUtils.ToastText(resultJson.get("msg").toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void complete() {
                dialog.dismiss();
            }

            @Override
            public void onFailure() {
                ToastUtils.ToastText(context.getString(R.string.register_fail));
            }
        });
    }

    private void getVerificationCode() {
        PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
        // The input type and callback are set on the instance from getInstance before the popup is
        // shown, so the entered text reaches the callback below.
        popupWindowManager.changOrdinaryInputType();
        popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String content) {
                // Invalid text only shows a toast, so `email` keeps any earlier valid address.
                if (Util.isEmail(content)) {
                    email = content;
                    realGetVerificationCode(content);
                } else {
                    ToastUtils.ToastText(context.getString(R.string.email_format_error));
                }
            }
        });
        popupWindowManager.showPopupWindow(context.getString(R.string.email), "", "", root);
    }

    void realGetVerificationCode(String account) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", account);
            jsonObject.put("client", "1");
            jsonObject.put("clientVersion", Util.getVersion(context));
            jsonObject.put("sendCodePurpose", 2);
        } catch (Exception e) {

        }
        // The countdown starts before the response arrives, keeping the button disabled while the
        // request is pending; an error code or a failure re-enables it through stopCountDown.
        beginCountDown();
        NetWorkManager.getInstance(context).requestData("/sendEmailMsg", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // A response with no "code" field shows nothing and leaves the countdown
                    // running.
                    if (resultJson.has("code")) {
                        String message;
                        // On success the countdown keeps running, so a new code cannot be
                        // requested until it ends.
                        if (resultJson.getInt("code") == 200) {
                            message = context.getString(R.string.send_verification_code_success);
                        } else {
                            stopCountDown();
                            message = resultJson.get("msg").toString();
                        }
                        ToastUtils.ToastText(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void onFailure() {
                stopCountDown();
                ToastUtils.ToastText(context.getString(R.string.send_verification_code_fail));
            }
        });
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public static void setChangePasswordSuccessCallBack(ChangePasswordSuccessCallBack callBack) {
        changePasswordSuccessCallBack = callBack;
    }

    public interface ChangePasswordSuccessCallBack {
        void callBack(String account, String password);
    }
}
