/*
 * Keeps the app's single login state and runs the account login flow against the server. login()
 * checks the account name, posts accountNumber and password through NetWorkManager to the
 * newUserLogin endpoint, and maps the response's code field to a LoginCallBack result code. While
 * doing so it updates login_type and the saved account, password and auto-login flag in
 * SharedPreferencesManager. autoLogin() replays login() with the saved credentials only when the
 * auto-login flag is set, and cancelLogin() clears the state and that flag. Instances come from
 * getInstall(), which records an application context on its first call.
 */
package com.galmedex.mlabel.manager;

import android.content.Context;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.utils.Cons;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in the one holder-created instance, so login_type and the template permission
 * flag are shared across the whole app.
 */
public class LoginManager {

    /**
     * 用户登录成功 状态为1
     */
    public static int LOGIN_SUCCESS = 1;

    /**
     * 经销商账号登录成功 登录状态为2
     */
    public static int LOGIN_SUCCESS_DEARLER = 2;

    /**
     * 用户未登录 状态为0
     */
    public static int NO_LOGIN = 0;

    /**
     * 用户登录状态 默认为未登录状态
     */
    private int login_type = NO_LOGIN;

    /**
     * 保存用户账号的字段类型
     */
    public static String ACCOUNT_NAME_KEY = "accountName";

    /**
     * 保存用户密码的字段类型
     */
    public static String PASS_WORD_KEY = "password";
    /**
     * 保存用户是否自动登录的字段类型
     */
    public static String IS_AUTO_LOGIN_KEY = "isAutoLoginKey";
    /**
     * Set once by getInstall(); every string lookup and preference access below uses it, so
     * getInstall() must have run before any other method is called.
     */
    private Context context;
    /**
     * Starts false and is set true by this class only in the code-200 branch of login();
     * cancelLogin() does not reset it.
     */
    private boolean isHasUpdateTemplatePermission = false;

    public boolean isHasUpdateTemplatePermission() {
        return isHasUpdateTemplatePermission;
    }

    public void setHasUpdateTemplatePermission(boolean hasUpdateTemplatePermission) {
        isHasUpdateTemplatePermission = hasUpdateTemplatePermission;
    }

    private LoginManager() {

    }

    static class LoginManagerHolder {
        /**
         * Created when LoginManagerHolder is first touched, that is on the first getInstall()
         * call; JVM class initialization makes this happen exactly once.
         */
        private static LoginManager install = new LoginManager();

    }

    public static LoginManager getInstall(Context context) {
        // Only the first caller's context is kept and later arguments are ignored; the application
        // context is stored so the singleton does not hold on to an Activity.
        if (LoginManagerHolder.install.context == null) {
            LoginManagerHolder.install.context = context.getApplicationContext();
        }
        return LoginManagerHolder.install;
    }


    /**
     * 更改用户的登录状态
     *
     * @param isLogin 登录状态
     */
    public void setLogin(boolean isLogin) {
        // true always maps to LOGIN_SUCCESS, never to the dealer state 2.
        login_type = isLogin ? LOGIN_SUCCESS : NO_LOGIN;
    }


    public synchronized boolean isLogin() {
        // Any value other than 0 counts as logged in, including the dealer state 2, because
        // setLogin_type stores whatever int it is given.
        return login_type != NO_LOGIN;
    }

    /**
     * 更改登录状态
     *
     * @param login_type 登录的状态：
     *                   0.没有登录
     *                   1.登录成功
     *                   2.经销商账号登录成功
     */
    public void setLogin_type(int login_type) {
        this.login_type = login_type;

    }

    /**
     * 用户自动登录的方法
     */
    public void autoLogin(LoginCallBack loginCallBack) {
        // While Cons.isDebug is true the stored credentials are ignored, and the callback always
        // gets result 4 and then complete(), as if nothing were saved.
        if (Cons.isDebug) {
            if (loginCallBack != null) {
                loginCallBack.callResult(4, context.getString(R.string.login_fail_account_password_empty));
                loginCallBack.complete();
            }
            return;
        }
        // The flag is written true by the 200 and 199 branches of login() and false by
        // cancelLogin() and codes 196/197, so replay depends on how the last login ended.
        if (!SharedPreferencesManager.getContentByKeyBoolean(IS_AUTO_LOGIN_KEY, context)) {
            if (loginCallBack != null) {
                loginCallBack.callResult(4, context.getString(R.string.login_fail_account_password_empty));
                loginCallBack.complete();
            }
            return;
        }
        String accountName = SharedPreferencesManager.getContentByKey(ACCOUNT_NAME_KEY, context);
        String password = SharedPreferencesManager.getContentByKey(PASS_WORD_KEY, context);
        if (!check(accountName, password)) {
            if (loginCallBack != null) {
                loginCallBack.callResult(4, context.getString(R.string.login_fail_account_password_empty));
                loginCallBack.complete();
            }
            return;
        }
        login(accountName, password, loginCallBack);
    }

    /**
     * 用户取消自动登录
     */
    public void cancelLogin() {
        // Silent variant: no toast is shown.
        cancelLogin(false);
    }

    /**
     * 用户取消自动登录
     */
    public void cancelLogin(boolean isShow) {
        // Only the in-memory state and the auto-login flag are cleared; the saved account name and
        // password stay in preferences.
        setLogin(false);
        SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, false, context);
        if (isShow) {
            Util.ToastText(context, context.getString(R.string.sign_out_success));
        }
    }

    /**
     * 检测用户账号的合法性
     *
     * @param name    账号名
     * @param psasord 密码
     * @return 是否合法
     */
    public boolean check(String name, String psasord) {
        // Fails for null or a name made only of ordinary spaces: "  " becomes "" and fails, while
        // " a " passes; tabs are not removed, and the password argument is never examined.
        if (name == null) {
            return false;
        }
        return !name.replace(" ", "").equals("");


    }


    /**
     * 登录的方法
     */
    public void login(String name, String psasord, LoginCallBack loginCallBack) {
        // Rejected input never reaches the network: result 4 and then complete() are called
        // directly on the caller's thread.
        if (!check(name, psasord)) {
            if (loginCallBack != null) {
                loginCallBack.callResult(4, context.getString(R.string.login_fail_account_password_empty));
                loginCallBack.complete();
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountNumber", name);
            jsonObject.put("password", psasord);
        } catch (Exception E) {
        }
        // NetWorkManager adds the common device fields and, on this path, posts complete() before
        // callBack() or onFailure(), so a LoginCallBack sees complete() first here, unlike the
        // early returns above.
        NetWorkManager.getInstance(context).requestData(Cons.base_url + "newUserLogin", jsonObject, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A JSON body without code gives result 5; a body that is not JSON gives the
                    // same result through the JSONException catch.
                    if (!jsonObject.has("code")) {
                        if (loginCallBack != null) {

                            loginCallBack.callResult(5, context.getString(R.string.unknown_error));
                        }
                        return;
                    }
                    // Runs for every response that has a code field, before the code is examined.
                    ParameterManager.getInstance(context).getIsHasAplCMD();
                    int code = jsonObject.getInt("code");
                    // For 200, content must be present or getJSONObject throws and the catch
                    // reports 5; verified equal to 1, or no verified field, gives result 1, and
                    // any other value gives 3.
                    if (code == 200) {
                        JSONObject object = jsonObject.getJSONObject("content");
                        if (object.has("verified")) {
                            int verified = object.getInt("verified");
                            if (verified == 1) {
                                if (loginCallBack != null) {
                                    loginCallBack.callResult(1, context.getString(R.string.login_success));
                                }
                            } else {
                                SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, false, context);

                                if (loginCallBack != null) {
                                    loginCallBack.callResult(3, context.getString(R.string.please_perfect_phone_number));
                                }
                            }
                        } else if (loginCallBack != null) {
                            loginCallBack.callResult(1, context.getString(R.string.login_success));
                        }
                        // The passWord field of content goes to Cons.changeRegisterCode; it is not
                        // saved as the user's password.
                        if (object.has("passWord")) {
                            String registerCode = object.getString("passWord");
                            Cons.changeRegisterCode(registerCode);
                        }
                        // These updates run after callResult has returned, so a callback that
                        // reads isLogin() synchronously still sees the previous state.
                        setLogin_type(LOGIN_SUCCESS);
                        SharedPreferencesManager.setContentByKey(ACCOUNT_NAME_KEY, name, context);
                        SharedPreferencesManager.setContentByKey(PASS_WORD_KEY, psasord, context);
                        SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, true, context);
                        setHasUpdateTemplatePermission(true);
                        return;
                    }
                    // 199 is a dealer login: login_type becomes 2, auto-login stays on, and result
                    // 6 is reported.
                    if (code == 199) {
                        setLogin_type(LOGIN_SUCCESS_DEARLER);
                        SharedPreferencesManager.setContentByKey(ACCOUNT_NAME_KEY, name, context);
                        SharedPreferencesManager.setContentByKey(PASS_WORD_KEY, psasord, context);
                        SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, true, context);
                        if (loginCallBack != null) {
                            loginCallBack.callResult(6, context.getString(R.string.dearler_login));
                        }
                        return;
                    }
                    // 196 and 197 still log in and save the credentials but turn auto-login off,
                    // so the next autoLogin() reports result 4 instead of replaying; 196 yields
                    // result 3, 197 yields result 7.
                    if (code == 196) {
                        setLogin_type(LOGIN_SUCCESS);
                        SharedPreferencesManager.setContentByKey(ACCOUNT_NAME_KEY, name, context);
                        SharedPreferencesManager.setContentByKey(PASS_WORD_KEY, psasord, context);
                        SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, false, context);
                        if (loginCallBack != null) {
                            loginCallBack.callResult(3, context.getString(R.string.please_perfect_phone_number));
                        }
                        return;
                    }
                    if (code == 197) {
                        setLogin_type(LOGIN_SUCCESS);
                        SharedPreferencesManager.setContentByKey(ACCOUNT_NAME_KEY, name, context);
                        SharedPreferencesManager.setContentByKey(PASS_WORD_KEY, psasord, context);
                        SharedPreferencesManager.setContentByKeyBoolean(IS_AUTO_LOGIN_KEY, false, context);
                        if (loginCallBack != null) {
                            loginCallBack.callResult(7, context.getString(R.string.please_perfect_register_code));
                        }
                        return;
                    }
                    // Any other code passes the server's msg through as result 2; if msg is
                    // missing, getString throws and result 5 is reported instead.
                    if (loginCallBack != null) {
                        loginCallBack.callResult(2, jsonObject.getString("msg"));
                    }
                } catch (JSONException E) {
                    E.printStackTrace();
                    if (loginCallBack != null) {
                        loginCallBack.callResult(5, context.getString(R.string.unknown_error));
                    }
                }
            }

            @Override
            public void onFailure() {
                // Reached on transport failure or an empty body; NetWorkManager has already called
                // complete() by this point.
                if (loginCallBack != null) {
                    loginCallBack.callResult(5, context.getString(R.string.login_fail));
                }
            }

            @Override
            public void complete() {
                if (loginCallBack != null) {
                    loginCallBack.complete();
                }
            }

        });
    }

    /**
     * Mapping used by login(): 4 only before any request, 5 for transport or parse failures, 1 or
     * 3 for code 200, 3 for 196, 6 for 199, 7 for 197, and 2 for any other code.
     */
    public interface LoginCallBack {
        /**
         * 登录有结果的调用方法
         * resultCode 范围在 1-7  分别代表的意义是：
         * 1.个人登录正常
         * 2.通用登录错误
         * 3.用户账号没有绑定手机号码
         * 4.用户账号或密码为空
         * 5.系统未知的错误或登录失败
         * 6.经销商账号登录成功
         * 7.需要完善注册码
         *
         * @param resultCode 结果返回码
         * @param resultStr  结果描述
         */
        void callResult(int resultCode, String resultStr);

        /**
         * 登录请求完成的调用方法
         */
        void complete();
    }
}
