/*
 * Starts a WeChat sign-in from one button. onCreate inflates the layout, creates and registers the
 * IWXAPI handle, then wires the button to wxLogin. If the WeChat client is installed, wxLogin
 * sends a SendAuth request; otherwise it shows a toast.
 */
package com.galmedex.mlabel.activity.test;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.galmedex.mlabel.R;
import com.galmedex.mlabel.activity.BaseActivity;
import com.galmedex.mlabel.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class TestWeChatActivity extends BaseActivity {
    private Button btn_test_wechat_login;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";      // 填写你自己的APP_ID
    private IWXAPI api;


    /**
     * Stores the created handle in the api field, which wxLogin later uses for the installed check
     * and for sending the request.
     */
    private void registToWX() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        // 将该app注册到微信
        api.registerApp(APP_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_wechat);
        btn_test_wechat_login = findViewById(R.id.btn_test_wechat_login);
        // Runs before setLister, so api is already set when any click reaches wxLogin.
        registToWX();
        setLister();
    }

    void setLister() {
        btn_test_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });
    }

    public void wxLogin() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.ToastText("您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string is sent with the request so the authorization reply can be matched to
        // it.
        req.state = "diandi_wx_login";
        api.sendReq(req);
    }
}
