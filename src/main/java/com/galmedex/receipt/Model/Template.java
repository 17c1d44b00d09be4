/*
 * Read-only holder for one cloud template's id, name, file location and preview image location. It
 * has getters only, and nothing in this class sets its fields.
 */
package com.galmedex.receipt.Model;

/**
 * 云端模板：文件和预览图的地址都相对于 Cons.base_url
 */
public class Template {
    private Long id;
    private String tempName;
    private String tempFileUrl;
    private String tempImageUrl;

    public Long getId() {
        return id;
    }

    public String getTempName() {
        return tempName;
    }

    public String getTempFileUrl() {
        return tempFileUrl;
    }

    public String getTempImageUrl() {
        return tempImageUrl;
    }
}
