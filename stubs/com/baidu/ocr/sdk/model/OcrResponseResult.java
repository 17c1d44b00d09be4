// Stand-in for the Baidu OCR SDK's OcrResponseResult (com.baidu.ocr.sdk): the service's JSON reply.
package com.baidu.ocr.sdk.model;

public class OcrResponseResult {
    private String jsonRes;

    public String getJsonRes() {
        return jsonRes;
    }
}
