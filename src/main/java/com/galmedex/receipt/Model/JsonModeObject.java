/*
 * Same as JsonMode, but content is one object of type T; getters only.
 */
package com.galmedex.receipt.Model;

/**
 * 服务器返回的单个结果：code（200 为成功）、msg、content（单个对象）
 */
public class JsonModeObject<T> {
    private int code;
    private String msg;
    private T content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getContent() {
        return content;
    }
}
