/*
 * Handles the result of a WeChat login: the SDK object built in onCreate routes the incoming
 * intent to onReq or onResp. On ERR_OK the authorization code is exchanged for an access token and
 * openid by an asynchronous POST through NetUtils. The reply is parsed into WeixinBean, and a
 * second POST fetches the user profile, which is only logged. Every response shows a toast, and
 * the activity finishes right after dispatch while the requests carry on in their callbacks.
 */
package com.galmedex.mlabel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import okhttp3.Call;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentSkipListMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static String WX_APP_ID = "YOUR_WX_APP_ID";

    private IWXAPI api;
    private BaseResp resp = null;
    private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    private String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
    private String WX_APP_SECRET = "YOUR_WX_APP_SECRET";


    /**
     * Fills the APPID, SECRET and CODE markers of the token-exchange template with URL-encoded
     * values, stores the result back into the field and returns it.
     */
    private String getCodeRequest(String code) {
        GetCodeRequest = GetCodeRequest.replace("APPID",
                urlEnodeUTF8(WX_APP_ID));
        GetCodeRequest = GetCodeRequest.replace("SECRET",
                urlEnodeUTF8(WX_APP_SECRET));
        GetCodeRequest = GetCodeRequest.replace("CODE",
                urlEnodeUTF8(code));
        return GetCodeRequest;
    }

    /**
     * Fills ACCESS_TOKEN and OPENID in the profile template the same way; the one-argument
     * overload below sends the URL built here.
     */
    private String getUserInfo(String access_token, String openid) {
        GetUserInfo = GetUserInfo.replace("ACCESS_TOKEN",
                urlEnodeUTF8(access_token));
        GetUserInfo = GetUserInfo.replace("OPENID", urlEnodeUTF8(openid));
        return GetUserInfo;
    }

    /**
     * POSTs to the profile URL with an empty parameter map, then parses and logs the reply; a
     * failed request is ignored.
     */
    private void getUserInfo(String url) {
        ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<>();
        NetUtils.getInstance().postDataAsynToNet(url, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                String json = response.body().string();
                parseJSONUser(json);
            }

            @Override
            public void failed(Call call, IOException e) {

            }
        });
    }

    private void parseJSONUser(String jsonDate) {
        Gson gson = new Gson();
        WeixinBean appList = gson.fromJson(jsonDate, new TypeToken<WeixinBean>(){}.getType());
        Log.e("TAG", "appList: "+appList.toString() );
    }

    private void parseJSONWithGSON(String jsonDate) {
        Gson gson = new Gson();
        WeixinBean appList = gson.fromJson(jsonDate, new TypeToken<WeixinBean>() {
        }.getType());
        // An error reply without these fields, or an empty body that Gson turns into null, ends
        // the chain here with a log line.
        if (appList == null || appList.getAccess_token() == null || appList.getOpenid() == null) {
            Log.e("TAG", "token exchange returned no access_token/openid: " + jsonDate);
            return;
        }
        String url = getUserInfo(appList.getAccess_token(), appList.getOpenid());
        getUserInfo(url);
    }

    /**
     * Encodes in application/x-www-form-urlencoded form, e.g. "a b/c" becomes "a+b%2Fc"; on any
     * exception, including a null input, the input is returned unchanged.
     */
    private String urlEnodeUTF8(String str) {
        String result = str;

        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off signature checking; handleIntent routes a WeChat intent to
        // onReq or onResp on this object.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that started
        // the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("TAG", "onReq " + req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("TAG", "onResp " + resp);
        String respCode = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                respCode = "发送被拒绝";
                Toast.makeText(this, respCode, Toast.LENGTH_LONG).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                respCode = "发送成功";
                Toast.makeText(this, respCode, Toast.LENGTH_LONG).show();
                // Relies on the only request sent being an auth request; an ERR_OK response of
                // another type would throw ClassCastException here.
                SendAuth.Resp rep = (SendAuth.Resp) resp;
                String code = rep.code;
                String url = getCodeRequest(code);
                ConcurrentSkipListMap<String, String> params = new ConcurrentSkipListMap<>();
                // The POST carries no form fields; every value travels in the query string built
                // above.
                NetUtils.getInstance().postDataAsynToNet(url, params, new NetUtils.MyNetCall() {
                    @Override
                    public void success(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        parseJSONWithGSON(json);

                    }

                    @Override
                    public void failed(Call call, IOException e) {
                        Log.e("TAG", "token exchange request failed", e);
                    }
                });

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                respCode = "发送取消";
                Toast.makeText(this, respCode, Toast.LENGTH_LONG).show();
                break;
            default:
                respCode = "发送返回";
                Toast.makeText(this, respCode, Toast.LENGTH_LONG).show();
                break;
        }
        // Runs as soon as the request is queued, so the network callbacks complete after the
        // activity has begun finishing and touch no views.
        finish();
    }
}
