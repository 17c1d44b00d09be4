// Stand-in for the app's Baidu Translate client (outside service, not available in this build): answers in the
// service's reply form, a "trans_result" list of {"src", "dst"}, one per line of the query, each line given back
// unchanged (no translation is made).
package com.galmedex.receipt.Utils.baidutranslateUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class TransApi {

    /**
     * 翻译 query（from / to 为百度翻译的语言代码），返回服务的 JSON 应答
     */
    public String getTransResult(String query, String from, String to) {
        JsonArray result = new JsonArray();
        for (String line : query.split("\n", -1)) {
            JsonObject item = new JsonObject();
            item.addProperty("src", line);
            item.addProperty("dst", line);
            result.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("trans_result", result);
        return reply.toString();
    }
}
