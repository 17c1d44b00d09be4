/*
 * Generic wrapper for list replies. It has getters only, so its fields are filled when the reply
 * is parsed.
 */
package com.galmedex.receipt.Model;

import java.util.List;

/**
 * 服务器返回的列表结果：code（200 为成功）、msg、content（列表）
 */
public class JsonMode<T> {
    private int code;
    private String msg;
    private List<T> content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getContent() {
        return content;
    }
}
