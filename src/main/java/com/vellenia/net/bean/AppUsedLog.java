package com.vellenia.net.bean;

/** 操作日志: one span of use, start and end in epoch milliseconds */
public class AppUsedLog {
    private String productId;
    /**
     * Boxed, so a time that was never set stays null instead of 0.
     */
    private Long startTime;
    private Long endTime;

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }
}
