// Stand-in for the app's Baidu Translate client (outside service, not available in this build): every query answers with an error reply, which carries no "trans_result".
package com.galmedex.receipt.Utils.baidutranslateUtil;

public class TransApi {

    /**
     * 翻译 query（from / to 为百度翻译的语言代码），返回服务的 JSON 应答
     */
    public String getTransResult(String query, String from, String to) {
        return "{\"error_msg\":\"Baidu Translate is not available in this build\"}";
    }
}
