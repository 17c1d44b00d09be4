/*
 * Registers a new account from an email, password, optional invite code and verification code. The
 * confirm handler checks the inputs, shows a loading dialog and posts a JSON body to Cons.base_url
 * + "/addForeignUser". A reply with code 200 passes the name and password to the static
 * RegisterCall listener and clears both fields; any other reply shows an error toast. The get-code
 * handler starts a 60-second countdown on the get-code button and then requests "/sendEmailMsg".
 * stopCountDown ends that countdown early when the send fails, and mCountDownTimerUtils is the
 * only mutable state these two paths share.
 */
package com.galmedex.mlabel.fragment;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.CountDownTimerUtils;
import com.galmedex.mlabel.utils.MHTUtil;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {


    @BindView(R.id.et_register_account_name)
    EditText et_register_account_name;

    @BindView(R.id.et_register_password)
    EditText et_register_password;

    @BindView(R.id.tv_register_confirm)
    TextView tv_register_confirm;

    @BindView(R.id.tv_f_register_get_code)
    TextView tv_f_register_get_code;

    @BindView(R.id.et_f_register_verified)
    EditText et_f_register_verified;

    @BindView(R.id.et_register_invite_code)
    EditText et_register_invite_code;

    @BindView(R.id.ll_f_verification_code)
    LinearLayout ll_f_verification_code;


    /**
     * Null whenever no countdown is running; beginCountDown assigns a new timer, and stopCountDown
     * cancels it and sets it back to null.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void initBaseData() {
        super.initBaseData();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onCreateView() {
        // With a null parent, any layout_ attributes on the register layout's root element are
        // ignored when it is inflated.
        view = LayoutInflater.from(context).inflate(R.layout.register, null);
    }


    @Override
    protected void setLister() {
        super.setLister();


        tv_register_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String userName = et_register_account_name.getText().toString();
                final String password = et_register_password.getText().toString();
                final String verifCode = et_f_register_verified.getText().toString();

                // The checks run in the order code, name, password, so only the first missing
                // value is toasted. The code is required only when MHTUtil.isChina() is true;
                // otherwise an empty code is sent as "".
                if (MHTUtil.isChina() && verifCode.equals("")) {
                    Util.ToastText(context, context.getString(R.string.please_input_code));
                    return;
                }

                if (userName.equals("")) {
                    Util.ToastText(context, context.getString(R.string.email_is_empty));
                    return;
                }

                if (password.equals("")) {
                    Util.ToastText(context, context.getString(R.string.password_no_null));
                    return;
                }

                // The dialog is shown before the request is built; callBack and onFailure each
                // dismiss it.
                final Dialog dialog = AlertDialogUtils.showLoadingDialog(context.getString(R.string.registering));

                String registerCode = et_register_invite_code.getText().toString();

                // An invite code that is all whitespace, such as "   ", becomes ""; a non-blank
                // code is sent untrimmed, so " A1 " stays " A1 ".
                if (registerCode == null || registerCode.trim().length() == 0) {
                    registerCode = "";
                }


                try {
                    JSONObject object = new JSONObject();
                    object.put("email", userName);
                    object.put("password", password);
                    object.put("verificationCode", verifCode);
                    object.put("clientType", "android");
                    object.put("registerCode", registerCode);

                    // The body always has five keys, and clientType is fixed to "android".
                    NetWorkManager.getInstance(RegisterFragment.this.context).requestData(Cons.base_url + "/addForeignUser", object, new NetWorkManager.RequestInterface() {
                        @Override
                        public void callBack(String result) {
                            try {
                                // The dialog is dismissed before parsing, so it closes even when
                                // the reply cannot be parsed.
                                dialog.dismiss();
                                JSONObject jsonObject = new JSONObject(result);
                                if (jsonObject.has("code")) {
                                    int code = jsonObject.getInt("code");

                                    // Only code 200 counts as success; the listener gets exactly
                                    // the name and password that were sent. The verification-code
                                    // and invite fields are left as they are.
                                    if (code == 200) {
                                        Util.ToastText(context, context.getString(R.string.register_success));
                                        if (registerCall != null) {
                                            registerCall.callBack(userName, password);
                                        }
                                        et_register_account_name.setText("");
                                        et_register_password.setText("");
                                    } else {
                                        // Any other code shows the server's msg text. If msg is
                                        // absent, JSONObject.get throws and the catch below shows
                                        // register_fail instead.
                                        Util.ToastText(context, jsonObject.get("msg").toString());
                                    }
                                } else {
                                    // A reply with no code key is treated as a failed
                                    // registration.
                                    Util.ToastText(context, context.getString(R.string.register_fail));
                                }
                            } catch (Exception e) {
                                // This covers an unparsable reply and a missing msg key.
                                e.printStackTrace();
                                Util.ToastText(context, context.getString(R.string.register_fail));
                            }
                        }

                        @Override
                        public void onFailure() {
                            dialog.dismiss();
                            Util.ToastText(context, context.getString(R.string.register_fail));
                        }

                        @Override
                        public void complete() {

                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


        tv_f_register_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness after trimming is checked here, so a blank field gives the
                // email_is_empty toast and no request is made.
                String phoneNumber = et_register_account_name.getText().toString().trim();
                if (phoneNumber.toString().trim().length() == 0) {
                    Util.ToastText(context.getString(R.string.email_is_empty));
                } else {
                    realGetVerificationCode(phoneNumber);
                }
            }
        });

    }

    /**
     * 开始倒计时
     */
    private void beginCountDown() {
        // The timer runs for 60000 ms with a tick every 1000 ms, which is 60 ticks, and it is
        // given the get-code button.
        mCountDownTimerUtils = new CountDownTimerUtils(tv_f_register_get_code, 60000, 1000);
        mCountDownTimerUtils.start();
    }


    void realGetVerificationCode(final String phoneNumber) {

        JSONObject requestParam = new JSONObject();
        try {
            requestParam.put("email", et_register_account_name.getText().toString());
            requestParam.put("client", 1);
            requestParam.put("clientVersion", Util.getVersion(context));
            requestParam.put("sendCodePurpose", 1);
        } catch (Exception e) {

        }


        // The countdown starts before the request, so it is already running when any callback
        // arrives; onFailure and any non-200 code call stopCountDown.
        beginCountDown();
        NetWorkManager.getInstance(context).requestData("/sendEmailMsg", requestParam, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String msg;
                    if (jsonObject.has("code")) {
                        int status = jsonObject.getInt("code");
                        if (status == 200) {
                            // The countdown runs its full 60 s after a sent code; error codes
                            // stop it.
                            msg = context.getString(R.string.send_verification_code_success);
                        } else {
                            stopCountDown();
                            msg = jsonObject.get("msg").toString();
                        }
                        // The toast appears only when the reply has a code key; a reply without
                        // one shows nothing and leaves the countdown running.
                        ToastUtils.ToastText(msg);
                    }

                } catch (Exception e) {
                    // A parse error is only logged, and the countdown runs on to its end.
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

    /**
     * 停止倒计时
     */
    void stopCountDown() {
        // The null check lets this run more than once without harm. onFinish is called explicitly
        // because CountDownTimer.cancel does not call it. Clearing the field makes the next
        // beginCountDown create a fresh timer.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
            mCountDownTimerUtils = null;
        }

    }


    /**
     * The listener is static, so it is shared by every instance and set through setRegisterCall.
     * While it is null, a successful registration skips the callback.
     */
    private static RegisterCall registerCall;

    public static void setRegisterCall(RegisterCall registerCall) {
        RegisterFragment.registerCall = registerCall;
    }

    /**
     * It is called once for each reply with code 200 and gets the email and password that were
     * just submitted.
     */
    public interface RegisterCall {
        public void callBack(String userName, String pwd);
    }

}
