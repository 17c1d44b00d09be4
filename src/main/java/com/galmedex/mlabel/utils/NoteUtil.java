/*
 * Sends one verification SMS through the SMS API client. It sets network timeouts, builds a client
 * for the cn-shenzhen region, and fills a POST SendSmsRequest with the phone number, signature,
 * template and a JSON parameter carrying the code. Any failure reaches the caller as an unchecked
 * exception.
 */
package com.galmedex.mlabel.utils;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsRequest;
import com.aliyuncs.dysmsapi.model.v20170525.SendSmsResponse;
import com.aliyuncs.exceptions.ClientException;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;

public class NoteUtil {
    public static void sendMsg(String phone, String code) {
        //设置连接和读取超时
        System.setProperty("sun.net.client.defaultConnectTimeout", "10000");
        // Both timeouts are JVM-wide system properties set to 10 seconds, so they stay in effect
        // after this call, not only for this request.
        System.setProperty("sun.net.client.defaultReadTimeout", "10000");
//初始化配置
        DefaultProfile profile = DefaultProfile.getProfile("cn-shenzhen", "YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        try {
            // A failure to register the endpoint is only printed; the client is still built and
            // the send is still attempted.
            DefaultProfile.addEndpoint("cn-shenzhen", "cn-shenzhen", "Dysmsapi", "dysmsapi.aliyuncs.com");
        } catch (ClientException e) {
            e.printStackTrace();
        }
        IAcsClient acsClient = new DefaultAcsClient(profile);

//组装请求对象
        SendSmsRequest request = new SendSmsRequest();
        request.setMethod(MethodType.POST);
//要发短信的手机号码
        request.setPhoneNumbers(phone);
//控制台设置好的签名名称
        request.setSignName("LabelPriter");
//控制台设置的模板名称
        request.setTemplateCode("SMS_156230024");

        // With code 4821 this yields {"name":"Tom", "code":"4821"}.
        request.setTemplateParam("{\"name\":\"Tom\", \"code\":\"" + code + "\"}");
        request.setOutId("20");


        SendSmsResponse sendSmsResponse;
        try {
            sendSmsResponse = acsClient.getAcsResponse(request);
        } catch (ClientException e) {
            // A client failure reaches the caller as an unchecked NullPointerException, not the
            // checked ClientException.
            throw (NullPointerException) new NullPointerException(e.getMessage()).initCause(e);
        }
        // Only a non-null code other than "OK" is reported as a failure; a response with a null
        // code returns normally.
        if (sendSmsResponse.getCode() != null) {
            if (!sendSmsResponse.getCode().equals("OK")) {
                throw new NullPointerException("SMS send failed: " + sendSmsResponse.getCode() + " " + sendSmsResponse.getMessage());
            }
        }
    }
}
