/*
 * Runs the two-step forgotten-password screen. The user first enters a six-character code on one
 * panel, then a new password on a second panel, which is posted to the resetPassword endpoint. The
 * caller must supply phoneNum and accountNumber through the setters before the view is built,
 * because initData masks the phone number and starts the get-code countdown. Which step a confirm
 * click handles depends only on whether ll_forget_password_verification_code is visible. The
 * watcher on the code field sets isConfim, which gates the first step.
 */
package com.galmedex.mlabel.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.LoginRegisterActivity;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.CountDownTimerUtils;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPasswordCodeFragment extends BaseFragment {
    /**
     * Must be set with setPhoneNum before initData runs; with fewer than seven characters,
     * including this empty default, substring(3, 7) throws StringIndexOutOfBoundsException.
     */
    String phoneNum = "";
    @BindView(R.id.et_f_forget_password_code_verified)
    EditText et_f_forget_password_code_verified;
    @BindView(R.id.tv_f_forget_password_code_hint)
    TextView tv_f_forget_password_code_hint;
    @BindView(R.id.bt_f_forget_password_code_get_code)
    Button bt_f_forget_password_code_get_code;
    @BindView(R.id.tv_f_forget_password_code_back)
    TextView tv_f_forget_password_code_back;
    @BindView(R.id.tv_f_forget_password_code_confirm)
    TextView tv_f_forget_password_code_confirm;
    @BindView(R.id.ll_forget_password_verification_code)
    LinearLayout ll_forget_password_verification_code;
    @BindView(R.id.ll_forget_password_change_password)
    LinearLayout ll_forget_password_change_password;
    @BindView(R.id.et_forget_password_confirm_password)
    EditText et_forget_password_confirm_password;
    @BindView(R.id.et_forget_password_password)
    EditText et_forget_password_password;
    String accountNumber = "";
    /**
     * Compared with the typed code through its String.valueOf text.
     */
    Integer verificationCode = null;
    String inputCode = "";
    /**
     * Set true by the code field's watcher at exactly six characters; the confirm handler requires
     * it before comparing codes.
     */
    boolean isConfim = false;

    private void sendMsg(String phone) {
        // Starts a CountDownTimerUtils on the get-code button with a 60000 ms span and a 1000 ms
        // step, that is 60 one-second ticks.
        new CountDownTimerUtils(bt_f_forget_password_code_get_code, 60000, 1000).start();
    }


    public String getAccountNumber() {
        return accountNumber;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    @Override
    protected void initData() {
        super.initData();
        // BaseFragment runs initData on every onCreateView, so each time the view is shown again
        // the screen returns to the code step and a new countdown starts.
        ll_forget_password_verification_code.setVisibility(View.VISIBLE);
        ll_forget_password_change_password.setVisibility(View.GONE);
        tv_f_forget_password_code_hint.setVisibility(View.VISIBLE);
        // Masks characters 3 to 6. For example, 13812345678 gives the substring 1234, and the hint
        // shows 138****5678. replace swaps every occurrence of that substring in the number.
        String substring = phoneNum.substring(3, 7);
        String s = phoneNum.replace(substring, "****");
        // The hint is the two resource strings joined around the masked number, with no separator
        // added.
        tv_f_forget_password_code_hint.setText(context.getString(R.string.currently_on_the_way) + s + context.getString(R.string.Send_verification_code));
        sendMsg(phoneNum);
    }

    @Override
    protected void onCreateView() {
        // Inflated with a null root, so the layout_ attributes of the root are not applied;
        // BaseFragment caches this view.
        view = LayoutInflater.from(context).inflate(R.layout.fragment_forget_password_code , null);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    protected void setLister() {
        // Keeps BaseFragment's back-button wiring before adding this screen's listeners.
        super.setLister();
        tv_f_forget_password_code_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseFragmentActivity().popBackStack();
            }
        });
        bt_f_forget_password_code_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMsg(phoneNum);
            }
        });
        tv_f_forget_password_code_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A GONE code panel means the code step has already succeeded, so this click
                // submits the new password.
                if(ll_forget_password_verification_code.getVisibility() == View.GONE){
                    String confirmPassword = et_forget_password_confirm_password.getText().toString().trim();
                    String password = et_forget_password_password.getText().toString().trim();
                    // Both fields are trimmed first, so leading or trailing spaces never reach the
                    // request.
                    if (!Util.judgeParameter(confirmPassword, password)){
                        Util.ToastText(context.getString(R.string.Password_confirmation_password_not_empty));
                        return;
                    }
                    if (!confirmPassword.equals(password)){
                        Util.ToastText(context.getString(R.string.Password_confirmation_password_consistent));
                        return;
                    }
                    // The request body holds accountNumber and the trimmed password.
                    JSONObject jsonObject = new JSONObject();
                    try{
                        jsonObject.put("accountNumber", accountNumber);
                        jsonObject.put("password", password);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Only callBack reacts; onFailure and complete are empty, so a failed request
                    // leaves the password step on screen.
                    NetWorkManager.getInstance(context).requestData(Cons.base_url + "resetPassword", jsonObject, new NetWorkManager.RequestInterface() {
                        @Override
                        public void onFailure() {

                        }

                        @Override
                        public void callBack(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // If the response has no msg key, getString throws, the catch
                                // prints the stack trace, and the login screen is not opened.
                                Util.ToastText(jsonObject.getString("msg"));
                                Intent intent = new Intent(getActivity(), LoginRegisterActivity.class);
                                getActivity().startActivity(intent);
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void complete() {

                        }
                    });
                    // Returns here so the code-step logic below never runs while the password
                    // panel is shown.
                    return;
                }
                if (isConfim){
                    String inputStr = et_f_forget_password_code_verified.getText().toString().trim();
                    // On a match, hides the code panel and hint and shows the password panel,
                    // which sends the next confirm click to the branch above; a mismatch changes
                    // nothing.
                    if (inputStr.equals(String.valueOf(verificationCode))){
                        ll_forget_password_verification_code.setVisibility(View.GONE);
                        tv_f_forget_password_code_hint.setVisibility(View.GONE);
                        ll_forget_password_change_password.setVisibility(View.VISIBLE);

                    }
                }else {
                    // Shown whenever isConfim is still false, meaning the field has not yet
                    // reached six characters.
                    Util.ToastText(context.getString(R.string.Verification_code_length_is_6));
                }
            }
        });
        et_f_forget_password_code_verified.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // inputCode follows the text only while it is shorter than six characters. At
                // exactly six, isConfim turns on, and longer text changes neither value.
                int length = s.toString().length();
                if(length<6){
                    inputCode = s.toString();
                }
                else if(length == 6){
                    isConfim = true;
                }
            }
        });

    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
