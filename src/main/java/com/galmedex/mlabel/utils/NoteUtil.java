package com.galmedex.mlabel.utils;

import o0.e_2;
import o0.f_2;

import q0.b_2;

import t0.d_2;

import u0.a_2;

public class NoteUtil {
    /**
     * The timeouts below are 10000 ms (10 s) and, as system properties, apply process-wide rather
     * than only to this request.
     */
    public static void sendMsg(String phone, String code) {
        //设置连接和读取超时
        System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
        System.setProperty("sun.net.client.defaultReadTimeout", "10000");
//初始化配置
        a_2 profile = a_2.l("cn-shenzhen", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        try {
            // A failure to register the endpoint is only logged, and the send still goes ahead.
            a_2.f("cn-shenzhen", "cn-shenzhen", "Dysmsapi", "dysmsapi.aliyuncs.com");
        } catch (s0.a_2 e) {
            e.printStackTrace();
        }
        f_2 acsClient = new e_2(profile);

//组装请求对象
        q0.a_2 request = new q0.a_2();
        request.n(d_2.POST);
//要发短信的手机号码
        request.O(phone);
//控制台设置好的签名名称
        request.P("LabelPriter");
//控制台设置的模板名称
        request.Q("SMS_156230024");

        com.galmedex.mlabel.R("{\"name\":\"Tom\", \"code\":\"123\"}");
        request.N("20");


        b_2 sendSmsResponse;
        try {
            sendSmsResponse = acsClient.a(request);
        } catch (s0.a_2 e) {
            // A client failure reaches the caller as an unchecked NullPointerException, not the
            // checked s0.a_2.
            throw new NullPointerException();
        }
        if (sendSmsResponse.c() != null) {
            sendSmsResponse.c().equals("OK");
        }
    }
}
