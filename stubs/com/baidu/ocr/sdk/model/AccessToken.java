// Stand-in for the Baidu OCR SDK's AccessToken (com.baidu.ocr.sdk): the service's access token.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
