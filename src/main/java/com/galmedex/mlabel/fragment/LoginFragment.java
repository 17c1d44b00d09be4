/*
 * Login screen fragment. It prefills the account and password from SharedPreferences, checks input
 * through LoginManager, and sends the login request while a loading dialog is shown. The result
 * code decides navigation. Codes 1 and 6 record the login in UserManager and open HomeActivity
 * when the "launch_mode" setting is "1", or HomePageActivity otherwise. Code 3 sets the auto-login
 * flag and opens phone verification, and code 7 opens registration verification. Any other code
 * shows the returned message and stays on this screen. The forgot-password button registers a
 * callback so that a changed password can refill the fields.
 */
package com.galmedex.mlabel.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.ForgetPasswordActivity;
import com.galmedex.mlabel.activity.HomePageActivity;
import com.galmedex.mlabel.activity.VerificationPhoneActivity;
import com.galmedex.mlabel.activity.VerificationRegisterActivity;
import com.galmedex.mlabel.manager.LoginManager;
import com.galmedex.mlabel.manager.SharedPreferencesManager;
import com.galmedex.mlabel.utils.AlertDialogUtils;
import com.galmedex.mlabel.utils.ToastUtils;
import com.galmedex.mlabel.utils.Util;
import com.galmedex.receipt.Activity.HomeActivity;
import com.galmedex.receipt.Manage.ActivityDataManages.UserManager;

import settings.SettingsPreferences;

import org.json.JSONException;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.et_login_account_name)
    EditText et_login_account_name;//账号
    @BindView(R.id.et_login_password)
    EditText et_login_password;//密码
    @BindView(R.id.tv_login_login)
    TextView tv_login_login;//登入
    @BindView(R.id.tv_login_forget_password)
    TextView tv_login_forget_password;//忘记密码

    @Override
    protected void initData() {
        super.initData();
        // Both values must be stored for the fields to be filled. If either is missing, both
        // fields stay as laid out.
        String account_name = SharedPreferencesManager.getContentByKey(LoginManager.ACCOUNT_NAME_KEY, context);
        String password = SharedPreferencesManager.getContentByKey(LoginManager.PASS_WORD_KEY, context);
        if (account_name != null && password != null) {
            et_login_account_name.setText(account_name);
            et_login_password.setText(password);
        }
    }

    @Override
    protected void onCreateView() {
        view = LayoutInflater.from(context).inflate(R.layout.login, null);
    }

    /**
     * 设置账号信息
     */
    public void setAccountPassword(String account_name, String password) {
        // Called from the ForgetPasswordActivity callback. It writes to the bound views, so it
        // needs this fragment's view to still exist.
        et_login_password.setText(password);
        et_login_account_name.setText(account_name);
    }

    @Override
    protected void setLister() {
        super.setLister();
        // Obtained once and captured by the login click listener.
        LoginManager loginManager = LoginManager.getInstall(context);
        //登入
        tv_login_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from reading the fields or from login, including JSONException, is
                // printed and goes no further than this handler.
                try {
                    String account_name = et_login_account_name.getText().toString();
                    String password = LoginFragment.this.et_login_password.getText().toString();
                    login(loginManager, account_name, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //忘记密码
        tv_login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Registered before the activity starts so that the callback is in place when a
                // password change succeeds.
                ForgetPasswordActivity.setChangePasswordSuccessCallBack(new ForgetPasswordActivity.ChangePasswordSuccessCallBack() {
                    @Override
                    public void callBack(String account_name, String password) {
                        setAccountPassword(account_name, password);
                    }
                });
                Intent intent = new Intent(LoginFragment.this.getActivity(), ForgetPasswordActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * 登入
     */
    private void login(LoginManager loginManager, String account_name, String password) throws JSONException {
        // If the check fails, only a hint is shown. No dialog appears and no request is sent.
        boolean check = loginManager.check(account_name, password);
        if (!check) {
            Util.ToastText(context, context.getString(R.string.please_improve_the_parameters));
            return;
        }
        Dialog loadingDialog = AlertDialogUtils.showLoadingDialog();
        loginManager.login(account_name, password, new LoginManager.LoginCallBack() {

            @Override
            public void callResult(int code, String msg) {
                // Once the fragment is detached, getActivity() is null, so the result is ignored
                // instead of starting an activity from nothing.
                if (LoginFragment.this.getActivity() == null)
                    return;
                Intent intent;
                // Codes 1 and 6 both count as a successful login.
                if (code == 1 || code == 6) {
                    UserManager.getInstance(context).login(account_name, password);
                    // A null setting is treated the same as any value other than "1".
                    String launchMode = SettingsPreferences.getString("launch_mode",context);
                    //确定启动哪个界面
                    if (launchMode != null) {
                        if (launchMode.equals("1"))
                            intent = new Intent(
                                    LoginFragment.this.getActivity(),
                                    HomeActivity.class);
                        else
                            intent = new Intent(
                                    LoginFragment.this.getActivity(),
                                    HomePageActivity.class);
                    } else
                        intent = new Intent(
                                LoginFragment.this.getActivity(),
                                HomePageActivity.class);
                } else if (code == 3) {
                    // Stored before phone verification is opened.
                    SharedPreferencesManager.setContentByKeyBoolean(LoginManager.IS_AUTO_LOGIN_KEY, true, context);
                    intent = new Intent(
                            LoginFragment.this.getActivity(),
                            VerificationPhoneActivity.class);
                } else if (code == 7) {
                    intent = new Intent(
                            LoginFragment.this.getActivity(),
                            VerificationRegisterActivity.class);
                } else {
                    // Any code not handled above shows the returned message and keeps the user on
                    // the login screen.
                    ToastUtils.ToastText(msg);
                    return;
                }
                LoginFragment.this.getActivity().startActivity(intent);
                // Finishing the host activity means going back does not return to the login
                // screen.
                getActivity().finish();
            }

            @Override
            public void complete() {
                // complete is where the dialog opened in login is closed.
                if (loadingDialog != null)
                    loadingDialog.dismiss();
            }
        });
    }

}
