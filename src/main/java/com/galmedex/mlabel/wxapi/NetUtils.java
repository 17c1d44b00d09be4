/*
 * Builds form-encoded POST requests from a string map and runs them asynchronously through one
 * OkHttpClient owned by the single shared instance, then hands the outcome to a MyNetCall.
 */
package com.galmedex.mlabel.wxapi;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POSTs for the WeChat sign-in exchange, answered on OkHttp's worker thread.
 */
public class NetUtils {

    private static NetUtils instance;
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Synchronized so that concurrent first calls still create just one instance, and so just one
     * client.
     */
    public static synchronized NetUtils getInstance() {
        if (instance == null) {
            instance = new NetUtils();
        }
        return instance;
    }

    /**
     * 异步表单POST, 参数为表单字段
     */
    public void postDataAsynToNet(String url, Map<String, String> params, final MyNetCall myNetCall) {
        FormBody.Builder builder = new FormBody.Builder();
        // Each map entry becomes one form field; an empty map sends an empty form body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                myNetCall.failed(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The open Response is passed on as it is. Reading and closing its body is left to
                // the callback, and an IOException thrown there goes back to OkHttp.
                myNetCall.success(call, response);
            }
        });
    }

    public interface MyNetCall {
        void success(Call call, Response response) throws IOException;

        void failed(Call call, IOException e);
    }
}
