/*
 * Plain bean with getters and setters and no checks; both fields stay null until set.
 */
package com.galmedex.mlabel.model;

/**
 * A dealer's name and its register code.
 */
public class DealerRegisterCodeModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
