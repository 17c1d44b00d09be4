/*
 * Holds the signed-in user's session for the whole app. login stores the user key and the user and
 * system template JSON returned by the server, saves the credentials to SharedPreferences and
 * notifies registered LoginLister objects. autoLogin replays the saved credentials, and backLogin
 * clears the key, the login flag and the saved credentials. The class also downloads a server
 * translation table into MyApplication.languageMap, which the static getServerString reads to
 * translate server text for locales other than CN. The application Context is captured on the
 * first getInstance call and shared by all members, including the static ones.
 */
package com.galmedex.receipt.Manage.ActivityDataManages;

import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galmedex.receipt.Activity.UserRegisterActivity;
import com.galmedex.receipt.Manage.PrintManages.SharedPreferencesManager;
import com.galmedex.receipt.Model.MyObserverJson;
import com.galmedex.receipt.Model.UserInfoModel;
import com.galmedex.receipt.MyApplication;
import com.galmedex.receipt.Service.UserService;
import com.galmedex.receipt.Utils.ToastUtils;
import com.galmedex.receipt.Utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserManager {

    private UserService userService = null;

    /**
     * Static and set only once, from the first caller's application context, so it outlives any
     * activity; getServerString needs getInstance to have run first.
     */
    private static Context context;

    private UserInfoModel userInfoModel;

    private boolean is_login = false;

    /**
     * Raw template JSON from the login reply; TemplateManage overwrites it through setUserTempJson
     * after template changes.
     */
    private String userTempJson = null;

    private String systemTempJson = null;

    private String userKey = null;

    /**
     * Listeners are called in insertion order after each successful login; one added twice is
     * called twice, and removeLister removes only its first occurrence.
     */
    private List<LoginLister> loginListers = new ArrayList<>();

    /**
     * Expects an object with a language array whose entries hold a key and a value string that
     * itself parses as JSON; for example, an entry with key K and value {"en":"E"} stores K mapped
     * to {en=E} in MyApplication.languageMap.
     */
    private void analysisMap(String JSONObject) {
        try {
            JSONObject jsonObject = JSON.parseObject(JSONObject);
            JSONArray jsonArray = jsonObject.getJSONArray("language");
            for (int i = 0; i < jsonArray.size(); i++) {
                // This inner catch skips a bad entry so the rest still load; a malformed top-level
                // reply falls to the outer catch and leaves the map unchanged.
                try {
                    HashMap<String, String> ss = new HashMap<>();
                    JSONObject keyValue = jsonArray.getJSONObject(i);
                    String key = keyValue.getString("key");
                    // "value" holds a nested JSON string
                    JSONObject value = JSON.parseObject(keyValue.getString("value"));
                    ss.put("en", value.getString("en"));
                    MyApplication.languageMap.put(key, ss);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {

        }
    }

    static class LoginManagerHolder {
        static UserManager instance = new UserManager();
    }

    public static UserManager getInstance(Context contexts) {
        // Only the first call sets the context, and it keeps the application context rather than
        // the caller's, so the contexts of later callers are ignored.
        if (LoginManagerHolder.instance.context == null) {
            LoginManagerHolder.instance.context = contexts.getApplicationContext();
        }
        if (LoginManagerHolder.instance.userService == null) {
            LoginManagerHolder.instance.userService = new UserService();
        }
        return LoginManagerHolder.instance;
    }

    /**
     * Returns server text unchanged when the country is CN and otherwise its en translation from
     * languageMap; null content, or content with no map entry, returns null. Example: with country
     * US and a map entry for the text, the entry's en value is returned.
     */
    public static String getServerString(String content) {
        if (content == null) {
            return null;
        } else {
            Configuration config = context.getResources().getConfiguration();
            String country = config.locale.getCountry();
            // Server text is taken as already suited to CN, so no lookup is made.
            if (country.equals("CN")) {
                return content;
            } else {
                HashMap<String, String> s = MyApplication.languageMap.get(content);
                if (s == null) {
                    return null;
                } else {
                    if (country.equals("TW") || country.equals("HK")
                            || country.equals("CN") || country.equals("MO")) {

                        return s.get("en");

                    } else {
                        return s.get("en");
                    }
                }

            }
        }
    }

    public void getLanguageMap() {
        userService.getLanguageMap(new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                analysisMap(JSONObject);
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());
            }
        });
    }

    public void register(UserRegisterActivity userRegisterActivity, String userName,
                         String password, String ali, String wxl) {
        userService.userRegister(userName, password, ali, wxl, new MyObserverJson<UserInfoModel>() {
            @Override
            public void success(UserInfoModel JSONObject) {
                userRegisterActivity.registerSuccess(JSONObject);
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void login(String userName, String password) {
        userService.userLogin(userName, password, new MyObserverJson<String>() {
            @Override
            public void success(String JSONObject) {
                // Each field is read with getString, so a missing field becomes null rather than
                // throwing.
                JSONObject j = JSON.parseObject(JSONObject);
                userTempJson = j.getString("userTempJson");
                systemTempJson = j.getString("systemTempJson");
                userKey = j.getString("key");
                is_login = true;

                // Credentials are saved only after a successful login, so autoLogin replays the
                // last pair that worked.
                SharedPreferencesManager.saveAccountNum(context, userName);
                SharedPreferencesManager.savePassword(context, password);
                // Listeners are notified after the key, template JSON and login flag are set, so
                // they can read them through the getters.
                for (int i = 0; i < loginListers.size(); i++) {
                    loginListers.get(i).success();
                }
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.ToastText(context, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void autoLogin() {
        String password = SharedPreferencesManager.getPassword(context);
        String number = SharedPreferencesManager.getAccountNum(context);
        // Login is attempted only when Util.judgeWhetherEmpty accepts both stored values, such as
        // after an earlier successful login with no backLogin since.
        if (Util.judgeWhetherEmpty(number, password)) {
            login(number, password);
        }
    }

    /**
     * Clears the key, the flag and the stored credentials, but keeps the cached template JSON and
     * notifies no listeners.
     */
    public void backLogin() {
        userKey = null;
        is_login = false;
        SharedPreferencesManager.saveAccountNum(context, null);
        SharedPreferencesManager.savePassword(context, null);
    }

    /**
     * @Description 获取用户key
     * @Params []
     * @Return java.lang.String
     */
    public String getUserKey() {
        return userKey;
    }

    public boolean isIs_login() {
        return is_login;
    }

    public String getUserTempJson() {
        return userTempJson;
    }

    public String getSystemTempJson() {
        return systemTempJson;
    }

    public void setUserTempJson(String userTempJson) {
        this.userTempJson = userTempJson;
    }

    public void setSystemTempJson(String systemTempJson) {
        this.systemTempJson = systemTempJson;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void addLoginLister(LoginLister loginLister) {
        loginListers.add(loginLister);
    }

    public void removeLister(LoginLister loginLister) {
        loginListers.remove(loginLister);
    }

    public interface LoginLister {
        void success();
    }

}
