/*
 * Decides whether the user is in the country CHINA or elsewhere from an IP lookup. initIpAddress
 * fetches the lookup text, handleIpData parses it into the static cip, address and country fields,
 * and isChina reads country. Until a lookup succeeds, the defaults make isChina return false.
 */
package com.galmedex.mlabel.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.manager.NetWorkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MHTUtil {
    public static final int CHINA = 0;
    public static final int OTHER_COUNTRY = 1;

    public static int country = OTHER_COUNTRY;//国内，国外

    public static int marketPlace = 1;//应用宝，谷歌商店

    public static String address = "国外";
    public static String cip = "0.0.0.0";

    /**
     * 获取当前Activity的根视图
     */
    public static View getCurrentActivityRootView() {
        Activity activity = MyApplication.getInstance().getTopActivity();
        Window window = activity.getWindow();
        return window.findViewById(android.R.id.content);
    }

    //地址返回的格式 var returnCitySN = {"cip": "203.0.113.10", "cid": "320600", "cname": "江苏省如皋市"};
    public static void handleIpData(String response, CallIpAddress callIpAddress) {
        // Other responses go straight to fail without touching the fields.
        if (response.startsWith("var returnCitySN = ")) {
            // Drops the 19-character prefix and the final character, so a response of the form
            // "var returnCitySN = {...};" leaves just "{...}" for JSONObject.
            String replace = response.substring("var returnCitySN = ".length(), response.length() - 1);
            try {
                JSONObject jsonObject = new JSONObject(replace);
                if (jsonObject.has("cip") && jsonObject.has("cname")) {
                    cip = jsonObject.getString("cip");
                    address = jsonObject.getString("cname");
                    boolean check = Util.checkNameChese(address);
                    // A name containing any of the three listed region names gives OTHER_COUNTRY,
                    // even if Util.checkNameChese passes for it.
                    if ((address.contains("台湾省") || address.contains("澳门") || address.contains("香港"))) {
                        country = OTHER_COUNTRY;
                    } else {
                        if ((check || address.equals("CHINA"))) {
                            country = CHINA;
                        } else {
                            country = OTHER_COUNTRY;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // complete() is still called when the JSON fails to parse or lacks cip or cname; in
            // that case the fields keep their previous values.
            if (callIpAddress != null) {
                callIpAddress.complete();
            }
        } else {
            if (callIpAddress != null) {
                callIpAddress.fail();
            }
        }
    }

    /**
     * The callback reports complete or fail through handleIpData; a network failure calls fail
     * directly.
     */
    public static void initIpAddress(Context context, CallIpAddress callIpAddress) {
        NetWorkManager manager = NetWorkManager.getInstance(context);
        String url = "https://pv.sohu.com/cityjson?ie=utf-8";
        manager.requestData(url, new NetWorkManager.RequestInterface() {
            @Override
            public void callBack(String to) {
                handleIpData(to, callIpAddress);
            }

            @Override
            public void complete() {
            }

            @Override
            public void onFailure() {
                if (callIpAddress != null) {
                    callIpAddress.fail();
                }
            }
        });
    }

    /**
     * 是否是国内
     *
     * @return true是，false否
     */
    public static boolean isChina() {
        // Debug builds always report a non-China location, whatever the lookup found.
        if (Cons.isDebug) {
            return false;
        }
        return country == CHINA;
    }

    public interface CallIpAddress {
        void complete();

        void fail();
    }
}
