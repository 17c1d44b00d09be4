/*
 * Button element that, when tapped, performs an action chosen by its type code and reports the tap
 * to the server. clickCurrentModel first defers to the base class. It then opens a browser, an
 * in-app web page or the Taobao app using the action string. Next it dismisses the MarketView
 * popup if one exists and posts a record through postUserActionInfo. The style fields (colours,
 * font, fillet, bold, border) are only stored and exposed through getters for whatever draws the
 * button.
 */
package com.galmedex.mlabel.market.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.widget.PopupWindow;

import com.galmedex.mlabel.MyApplication;
import com.galmedex.mlabel.activity.WebViewActivity;
import com.galmedex.mlabel.manager.NetWorkManager;
import com.galmedex.mlabel.market.utils.DeviceUtils;
import com.galmedex.mlabel.market.utils.MarketUtils;
import com.galmedex.mlabel.market.view.MarketView;
import com.galmedex.mlabel.utils.LogUtils;
import com.galmedex.mlabel.utils.Util;

import org.json.JSONObject;

public class MarketButtonChildrenModel extends MarketBaseChildrenModel {

    // 按钮背景颜色
    int buttonBackgroundColor = Color.WHITE;
    // 按钮字体大小
    Integer buttonFontSize = 0;
    // 按钮字体颜色
    int buttonFontColor = Color.WHITE;

    /**
     * Sent as userButtonId in the tap report.
     */
    Integer userButtonId = 0;

    // 0为默认不跳转   1 为 链接跳转  2 为站内跳转 3 为一键拨号 4和5为淘宝跳转
    Integer type = 0;
    // 按钮背景圆角
    Integer buttonFillet = 0;
    // 按钮动作方法，1的话就是url
    String action = null;
    /**
     * Sent as userActionTypeContent in the tap report. String.valueOf turns null into the text
     * "null".
     */
    String buttonText = null;
    // 按钮字体的加粗
    int buttonIsBold = 1;
    // 按钮边框颜色
    int buttonBorderColor = Color.WHITE;

    public MarketButtonChildrenModel(MarketView marketView) {
        super(marketView);
    }

    /**
     * Returns true once a recognised type is handled, even when type 5 opened nothing. Only a type
     * outside 0 to 5 returns false, and that path skips both the popup dismissal and the report.
     * Type 0 performs no action but still dismisses the popup and reports.
     */
    @Override
    public boolean clickCurrentModel(PointF pointF, Context context) {
        boolean super_is = super.clickCurrentModel(pointF, context);
        if (super_is) {
            return super_is;
        }
        if (type != 0) {
            if (type == 1) {
                Util.openBrowser(action);
            } else if (type == 2) {
                // Starts WebViewActivity from the application's top activity instead of the
                // context argument, passing action as the "url" extra.
                Activity activity = MyApplication.getInstance().getTopActivity();
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", action);
                activity.startActivity(intent);
            } else if(type == 3){
                // todo 一键拨号
            } else if (type == 4) {
                // The action may hold several comma-separated parts. Only the first goes to
                // Taobao, while the browser fallback receives the whole unsplit string.
                String[] split = action.split(",");
                if (MarketUtils.checkPackage("com.taobao.taobao")){
                    MarketUtils.openTaobao(context, split[0]);
                } else {
                    Util.openBrowser(action);
                }

            } else if (type == 5) {
                // Needs exactly two comma-separated parts: the first for Taobao, the second for
                // the browser. With any other count nothing is opened. If opening Taobao throws,
                // the second part opens in the browser instead.
                String[] split = action.split(",");
                if (split.length == 2) {
                    if (MarketUtils.checkPackage("com.taobao.taobao")){
                        try {
                            MarketUtils.openTaobao(context,split[0]);
                        } catch (Exception e) {
                            Util.openBrowser(split[1]);
                        }
                    } else {
                        Util.openBrowser(split[1]);
                    }
                }
            } else {
                return false;
            }
        }
        // The popup is dismissed for every handled type before the report is sent.
        PopupWindow popupWindow = marketView.getPopupWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Every argument is converted to text, so null fields arrive as "null". The device id
        // comes from DeviceUtils.
        postUserActionInfo(String.valueOf(marketView.getMarketInfoId()), String.valueOf(userButtonId), String.valueOf(type), String.valueOf(buttonText), String.valueOf(action), DeviceUtils.getUniqueId(context));
        return true;
    }

    public String getAction() {
        return action;
    }

    public int getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public int getButtonBorderColor() {
        return buttonBorderColor;
    }

    public Integer getButtonFillet() {
        return buttonFillet;
    }

    public int getButtonFontColor() {
        return buttonFontColor;
    }

    public Integer getButtonFontSize() {
        return buttonFontSize;
    }

    public int getButtonIsBold() {
        return buttonIsBold;
    }

    public String getButtonText() {
        return buttonText;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUserButtonId() {
        return userButtonId;
    }

    /**
     * Sends the six values as a JSON object to /userMarketOpt. The response text is only logged,
     * and the completion and failure callbacks do nothing. Any exception while building or sending
     * is caught and ignored, so a failed report never reaches clickCurrentModel.
     */
    public void postUserActionInfo(String marketInfoId, String userButtonId, String userActionType, String userActionTypeContent, String action, String deviceId) {
        try {
            NetWorkManager netWorkManager = NetWorkManager.getInstance(MyApplication.getInstance());
            JSONObject params = new JSONObject();
            params.put("marketInfoId", marketInfoId);
            params.put("userButtonId", userButtonId);
            params.put("userActionType", userActionType);
            params.put("userActionTypeContent", userActionTypeContent);
            params.put("action", action);
            params.put("deviceId", deviceId);
            netWorkManager.requestData("/userMarketOpt", params, new NetWorkManager.RequestInterface() {
                @Override
                public void callBack(String string) {
                    LogUtils.log(string);
                }

                @Override
                public void complete() {

                }

                @Override
                public void onFailure() {

                }
            });
        } catch (Exception e) {

        }

    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setButtonBackgroundColor(int buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    public void setButtonBorderColor(int buttonBorderColor) {
        this.buttonBorderColor = buttonBorderColor;
    }

    public void setButtonFillet(Integer buttonFillet) {
        this.buttonFillet = buttonFillet;
    }

    public void setButtonFontColor(int buttonFontColor) {
        this.buttonFontColor = buttonFontColor;
    }

    public void setButtonFontSize(Integer buttonFontSize) {
        this.buttonFontSize = buttonFontSize;
    }

    public void setButtonIsBold(int buttonIsBold) {
        this.buttonIsBold = buttonIsBold;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserButtonId(Integer userButtonId) {
        this.userButtonId = userButtonId;
    }

    @Override
    public String toString() {
        return "MarketButtonChildrenModel{" +
                "buttonBackgroundColor=" + buttonBackgroundColor +
                ", buttonFontSize=" + buttonFontSize +
                ", buttonFontColor=" + buttonFontColor +
                ", userButtonId=" + userButtonId +
                ", type=" + type +
                ", buttonFillet=" + buttonFillet +
                ", action='" + action + '\'' +
                ", buttonText='" + buttonText + '\'' +
                ", buttonIsBold=" + buttonIsBold +
                ", buttonBorderColor=" + buttonBorderColor +
                ", contentStartY=" + contentStartY +
                ", contentStartX=" + contentStartX +
                ", contentW=" + contentW +
                ", contentH=" + contentH +
                ", beLocated=" + beLocated +
                '}';
    }
}
