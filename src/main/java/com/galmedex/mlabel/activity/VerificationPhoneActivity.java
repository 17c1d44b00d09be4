/*
 * Binds a phone number to the current account after checking an SMS code and a register code.
 * Tapping the send button opens a popup for the number. A valid number is posted to "/sendMsg"
 * while a Handler-driven 60 second countdown disables the button, and any reply code other than
 * 200, or a failed request, ends the countdown early. Confirm posts both codes to
 * "/bindPhoneNumber", and a 200 reply turns on auto-login and opens the home page.
 */
package com.galmedex.mlabel.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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

/**
 * 验证绑定手机号Activity
 */
public class VerificationPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_verification_determine)
    TextView tv_verification_determine;
    @BindView(R.id.et_verification_input_code)
    EditText et_verification_input_code;
    @BindView(R.id.et_verification_register_code)
    EditText et_verification_register_code;
    @BindView(R.id.tv_verification_phone_back)
    TextView tv_verification_phone_back;
    @BindView(R.id.tv_verification_send_code)
    TextView tv_verification_send_code;

    /**
     * Used as the anchor view for the phone number popup.
     */
    @BindView(R.id.root)
    View root;

    /**
     * Seconds left on the send button. Each tick lowers it by one, and stopCountDown resets it to
     * 60 so each new countdown starts full.
     */
    private int countNumber = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick reposts itself one second later. Starting at 60, the button shows 59, 58 …
            // 1, and the tick that reaches 0 calls stopCountDown instead, about 60 seconds after
            // the start.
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
     * 开始倒计时
     */
    private void beginCountDown() {
        // Disabling first blocks repeat sends while a countdown runs. The first tick comes one
        // second later, so the label keeps its text until then.
        tv_verification_send_code.setEnabled(false);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        // Removing queued ticks first means a stop caused by an error reply is not followed by a
        // tick that was already pending.
        handler.removeMessages(1);
        countNumber = 60;
        tv_verification_send_code.setText(context.getString(R.string.send_code));
        tv_verification_send_code.setEnabled(true);
    }

    /**
     * 设置监听
     */
    private void setLister() {
        // Opens LoginRegisterActivity and finishes this screen, rather than just going back.
        tv_verification_phone_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VerificationPhoneActivity.this, LoginRegisterActivity.class);
                startActivity(intent);
                finish();
            }
        });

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

    /**
     * 绑定手机号
     */
    private void clickDetermine() {
        // Both fields are checked in order and only the first empty one is reported; input made
        // only of spaces counts as filled.
        String verificationCode = et_verification_input_code.getText().toString();
        if (verificationCode.equals("")) {
            ToastUtils.ToastText(context.getString(R.string.please_input_code));
            return;
        }
        String verificationRegisterCode = et_verification_register_code.getText().toString();
        if (verificationRegisterCode.equals("")) {
            ToastUtils.ToastText(getString(R.string.please_perfect_register_code));
            return;
        }
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("verificationCode", verificationCode);
            reqObj.put("verificationRegisterCode", verificationRegisterCode);
        } catch (Exception e) {

        }
        Dialog dialog = AlertDialogUtils.showLoadingDialog(VerificationPhoneActivity.this, context.getString(
                R.string.bind_phone_numbering));
        // 201, 202, 198 and 199 each show their own string (no_user_current, opt_sql_error,
        // verification_code_error, user_already_register). Any other code, or a failed request,
        // shows register_fail. A reply that is not JSON or lacks "code" only logs the error.
        NetWorkManager.getInstance(context).requestData("/bindPhoneNumber", reqObj, new NetWorkManager.RequestInterface() {

            @Override
            public void callBack(String response) {
                try {
                    JSONObject resObj = new JSONObject(response);
                    int code = resObj.getInt("code");
                    if (code == 200) {
                        ToastUtils.ToastText(context.getString(R.string.bind_phone_success));
                        // Auto-login is turned on only after a successful bind, before the home
                        // page opens and this screen finishes.
                        SharedPreferencesManager.setContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, true,
                                context);
                        Intent intent = new Intent(context, HomePageActivity.class);
                        context.startActivity(intent);
                        finish();
                    } else if (code == 201) {
                        ToastUtils.ToastText(context.getString(R.string.no_user_current));
                    } else if (code == 202) {
                        ToastUtils.ToastText(context.getString(R.string.opt_sql_error));
                    } else if (code == 198) {
                        ToastUtils.ToastText(context.getString(R.string.verification_code_error));
                    } else if (code == 199) {
                        ToastUtils.ToastText(context.getString(R.string.user_already_register));
                    } else {
                        ToastUtils.ToastText(context.getString(R.string.register_fail));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                ToastUtils.ToastText(context.getString(R.string.register_fail));
            }

            @Override
            public void complete() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取验证码方法
     */
    private void getVerificationCode() {
        // The popup comes from getInstance, and its input type and callback are set again on every
        // tap before it is shown.
        PopupWindowManager popupWindowManager = PopupWindowManager.getInstance(context);
        popupWindowManager.changIntegerInputType();
        popupWindowManager.setPopCallback(new PopupWindowManager.PopCallback() {
            @Override
            public void callBack(String phoneNumber) {
                // A number failing Util.isCheckCellPhone only shows a toast; nothing is sent and
                // no countdown starts.
                if (!Util.isCheckCellPhone(phoneNumber)) {
                    ToastUtils.ToastText(context.getString(R.string.phone_format_error));
                } else {
                    realGetVerificationCode(phoneNumber);
                }
            }
        });
        popupWindowManager.showPopupWindow(context.getString(
                R.string.please_input_phone_number), "", "", root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_phone);
        ButterKnife.bind(this);
        setLister();

    }

    @Override
    protected void onDestroy() {
        // Clears pending ticks so no message reaches the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 真实获取验证码方法
     *
     * @param phoneNumber String
     */
    void realGetVerificationCode(String phoneNumber) {
        JSONObject reqObj = new JSONObject();
        try {
            reqObj.put("phoneNumber", phoneNumber);
            reqObj.put("isJudgeRegister", "2");
        } catch (Exception e) {

        }
        // The countdown starts before any reply, locking the button at once. A reply without
        // "code" shows no toast and leaves the countdown running to its end.
        beginCountDown();
        NetWorkManager.getInstance(context).requestData("/sendMsg", reqObj, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    String strTips;
                    if (jo.has("code")) {
                        int code = jo.getInt("code");
                        // Only 200 leaves the countdown running; every other code stops it so the
                        // button can be used again at once.
                        if (code == 200) {
                            strTips = context.getString(R.string.send_verification_code_success);
                        } else if (code == 201) {
                            stopCountDown();
                            strTips = context.getString(R.string.send_verification_code_frequently);

                        } else if (code == 202) {
                            stopCountDown();
                            strTips = context.getString(R.string.send_verification_code_fail);

                        } else if (code == 198) {
                            stopCountDown();
                            strTips = context.getString(R.string.phone_format_error);
                        } else if (code == 199) {
                            stopCountDown();
                            strTips = context.getString(R.string.phone_already_register);
                        } else {
                            stopCountDown();
                            strTips = context.getString(R.string.send_verification_code_fail);
                        }
                        ToastUtils.ToastText(strTips);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                stopCountDown();
                ToastUtils.ToastText(context.getString(R.string.send_verification_code_fail));
            }

            @Override
            public void complete() {

            }
        });
    }
}
