/*
 * Holds the token reply fields under their JSON names so a JSON parser can fill them directly.
 * Only access_token and openid have getters; the other fields appear only in toString.
 */
package com.galmedex.mlabel.wxapi;

/**
 * WeChat OAuth token reply (Gson bean, field names as in the JSON).
 */
public class WeixinBean {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

    @Override
    public String toString() {
        return "WeixinBean{" + "access_token='" + access_token + '\'' + ", expires_in=" + expires_in
                + ", refresh_token='" + refresh_token + '\'' + ", openid='" + openid + '\''
                + ", scope='" + scope + '\'' + ", unionid='" + unionid + '\'' + '}';
    }
}
