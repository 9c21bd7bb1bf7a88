/*
 * Profile data held in nullable fields with plain getters and setters. birthday is a String, so
 * ReBean's date format never touches it and the yyyy-MM-dd text passes through as is.
 */
package com.vellenia.net.bean;

/** 客户用户的资料 */
public class ClientUserInfo {
    /**
     * Stored separately from firstName and lastName; none is derived from the others.
     */
    private String name;
    private String firstName;
    private String lastName;
    /** yyyy-MM-dd */
    private String birthday;
    /** cm */
    private Integer height;
    /** kg */
    private Integer weight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
