/*
 * Feedback record with getters only; without setters, its fields are filled only by
 * reflection-based tools such as Gson.
 */
package com.vellenia.net.bean;

/** 意见反馈 */
public class Feedback {
    private String context;
    private Long productId;
    private String contacts;

    public String getContext() {
        return context;
    }

    public Long getProductId() {
        return productId;
    }

    public String getContacts() {
        return contacts;
    }
}
