/*
 * Builds the server addresses used by the networking layer from one changeable static base plus
 * fixed path suffixes. The static getters join the base to their suffix on every call, while the
 * instance fields join it only once, when an object is created. A subclass instance therefore
 * keeps the base that was in effect when it was built.
 */
package com.vellenia.net;

/**
 * 拼接地址类
 */
public class LocationData {






    /**
     * 网络请求地址
     */
        private static String FRONT = "https://api.vendor.example/";
    /**
     * Every address in this class is built from this value, and NetData's onResponseJson compares
     * request addresses against it when a reply arrives.
     */
    public static String getFront() {
        return FRONT;
    }
    /**
     * Affects the static getters and any object created after this call; fields of objects already
     * built keep the earlier base, so set it before any NetData is created.
     */
    public static void setFront(String front) {
        FRONT = front;
    }







    /**
     * web网络资源地址
     */
    private String WEB_VIEW_URL = getFront() + "webHtml/html/";
    private String TIPS_WEB_VIEW_URL = getFront() + "webHtml/tips/tips.html";
    private String FILE_BASE_URL = getFront() + "webFile/file/";
        /**
         * Unlike the instance field of similar name, this reads the base at call time, so with
         * base B it returns B + "webHtml/html/" even after setFront.
         */
        public static String getWEB_VIEW_URL() {
            return getFront() + "webHtml/html/";
        }
        public static String getTIPS_WEB_VIEW_URL() {
            return getFront() + "webHtml/tips/tips.html";
        }
        public static String getFILE_BASE_URL() {
            return getFront() + "webFile/file/";
        }




    /**
     * 请求地址
     */
    protected String POST_CHECK_SESSION_URL = getFront() + "sjtyApi/app/checkSession";
    /**
     * Protected, so subclasses such as NetData see them; each one is fixed when the object is
     * constructed, from the base in effect then.
     */
    protected String POST_REGIST_URL = getFront()+"sjtyApi/app/register";
    protected String POST_REGIST_WITH_ALL_URL = getFront()+"sjtyApi/app/registerWithAll";
    protected String POST_LOG_IN_URL = getFront()+"sjtyApi/app/login";
    protected String GET_CODE = getFront()+"sjtyApi/app/sendCode_1";
    protected String LOGIN_REG_WOTH_CODE = getFront()+"sjtyApi/app/loginAndRegiWithCode";
    protected String LOGIN_REG = getFront()+"sjtyApi/app/loginAndReg";
    protected String POST_RESET_URL =getFront()+"sjtyApi/app/updatePwdByCode";
    protected String LOGIN_WITH_TRIPARTITE =getFront()+"sjtyApi/app/loginWithTripartite";
    protected String PUT_USER_IMG =getFront()+"sjtyApi/app/clientUser/updatePortrait";
    protected String PUT_USER_INFO_URL =getFront()+"sjtyApi/app/clientUser/update";
    protected String UDPATE_PHONE_EMAIL_BY_CODE =getFront()+"sjtyApi/app/updatePhoneOrEmailByCode";
    protected String RESET_PWD_BY_CONTACTKEY =getFront()+"sjtyApi/app/resetPwdByContactKey";
    protected String GET_SELF_INFO =getFront()+"sjtyApi/app/clientUser/getSelfInfo";
    protected String GET_WEB_BASE_URL =getFront()+"sjtyApi/app/getWebBaseUrl";
    protected String GET_WEB_FILE_BASE_URL =getFront()+"sjtyApi/app/getWebFileBaseUrl";

}
