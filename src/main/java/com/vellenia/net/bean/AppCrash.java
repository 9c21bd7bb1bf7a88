/*
 * Write-only crash report holder: product id and report text, with setters and no getters.
 */
package com.vellenia.net.bean;

/** 异常日志 */
public class AppCrash {
    private String productId;
    private String content;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
