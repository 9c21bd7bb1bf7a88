package com.vellenia.net.bean;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Plain holder for login and registration data. All fields are public and optional, and none are
 * checked here.
 */
public class ClientUserLoginVo {

    // 电话/邮箱/wifisn
    public String contactKey;
    // 国家区号
    public String code;
    // 国家
    public String country;
    // 用户名称
    public String name;
    // 手机
    public String userName;
    // 密码
    public String password;
    // 性别
    public Integer sex;
    // 年龄
    public Integer age;
    // 身高
    public Integer height;
    // 体重
    public Integer weight;
    // 生日
    public Date birthday;
    // 地址
    public String address;
    // 子女人数
    public Integer childNum;

    /**
     * 第三方登录类型，如FACEBOOK
     */
    public String tripartiteLoginType;
    /**
     * 第三方登录code
     */
    public String tripartiteLoginKey;
    /**
     * SIGN IN WITH APPLE唯一标识
     */
    public String tripartiteIdentityToken;
    /**
     * SIGN IN WITH APPLE验证码
     */
    public String tripartiteAuthorizationCode;
    /**
     * 头像
     */
    public String portrait;
    /**
     * 用户第三方拓展Json 如Facebook:{"phoneModelName":"","picture":{}}
     */
    public String extJson;
    /**
     * 是否登录并初始化数据，1:登录
     */
    public Integer isLogin;
    /**
     * 是否是全球漫游用户，0:否，1:是
     */
    public String globalRoaming;
    /**
     * 渠道ID
     */
    public Long channelId;
    /**
     * 平台唯一的产品ID, 若app有多个产品，可以通过此参数做拆分处理
     */
    public String productId;

    /**
     * Free-form extra values that are passed through unchanged when set.
     */
    public String param1;
    public String param2;
    public String param3;
    public String param4;
    public String remark;
    /**
     * 姓
     */
    public String firstName;
    /**
     * 肤色，0:默认,表示白色, 1:AsianWhite, 2:African, 3:White, 4:Bright, 5:OliveYellow, 6:Dark
     */
    public String skin;
    /**
     * 名
     */
    public String lastName;

    /**
     * Only writes a log line; every field starts as null.
     */
    public ClientUserLoginVo() {
        Log.v("DESC", "用于登录注册相关的用户对象");
    }

    /**
     * Builds the request parameters for login and registration. Number fields are turned into
     * decimal strings, e.g. height 175 becomes "175". The keys match the field names, except that
     * birthday becomes a formatted string. Each call returns a new map, so changing it does not
     * touch this object.
     */
    public Map<String, String> getParamsMap() {
        Map<String, String> map = new HashMap<>();
        map.put("contactKey", this.contactKey);
        map.put("globalRoaming", this.globalRoaming);
        map.put("productId", this.productId);
        map.put("code", this.code);
        map.put("userName", this.userName);
        map.put("age", this.age == null ? null : this.age.toString());
        map.put("name", this.name);
        map.put("firstName", firstName);
        map.put("lastName", lastName);
        map.put("password", this.password);
        map.put("height", this.height == null ? null : this.height.toString());
        map.put("weight", this.weight == null ? null : this.weight.toString());
        map.put("address", this.address);
        map.put("childNum", this.childNum == null ? null : this.childNum.toString());
        map.put("channelId", this.channelId == null ? null : this.channelId.toString());
        map.put("sex", this.sex == null ? null : this.sex.toString());
        // Birthday goes out as a date with no time part in Latin digits, e.g. 1990-03-05; the
        // pattern uses the device's default time zone, so the day can shift if the Date was built
        // in another zone.
        map.put("birthday", this.birthday == null ? null
                : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this.birthday));
        map.put("skin", this.skin);
        map.put("portrait", this.portrait);
        map.put("tripartiteLoginType", this.tripartiteLoginType);
        map.put("tripartiteLoginKey", this.tripartiteLoginKey);
        map.put("extJson", this.extJson);
        map.put("isLogin", isLogin != null ? isLogin.toString() : null);
        map.put("tripartiteIdentityToken", this.tripartiteIdentityToken);
        map.put("tripartiteAuthorizationCode", this.tripartiteAuthorizationCode);
        map.put("country", this.country);
        map.put("param1", this.param1);
        map.put("param2", this.param2);
        map.put("param3", this.param3);
        map.put("param4", this.param4);
        map.put("remark", this.remark);

        // Only keep entries that have a value
        Map<String, String> nonNullMap = new HashMap<>();
        // A second map is built so that no null values are sent: every field left unset is dropped
        // rather than sent as an empty value. Empty strings are still kept.
        for (String key : map.keySet()) {
            if (map.get(key) != null) {
                nonNullMap.put(key, map.get(key));
            }
        }
        return nonNullMap;
    }

}
