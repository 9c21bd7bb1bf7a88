/*
 * Account record with its profile nested in ClientUserInfo. id and email are readable only,
 * password and salt writable only, and sex is boxed, so it can be null.
 */
package com.vellenia.net.bean;

/** 客户用户 */
public class ClientUser {
    private String id;
    private String email;
    private String portrait;
    /** 0 or 1 */
    private Integer sex;
    /**
     * Setter only, so this class never hands the value back out.
     */
    private String password;
    private String salt;
    /**
     * Holds name, birthday, height and weight; it may be null when the account carries no profile.
     */
    private ClientUserInfo clientUserInfo;

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public ClientUserInfo getClientUserInfo() {
        return clientUserInfo;
    }

    public void setClientUserInfo(ClientUserInfo clientUserInfo) {
        this.clientUserInfo = clientUserInfo;
    }
}
