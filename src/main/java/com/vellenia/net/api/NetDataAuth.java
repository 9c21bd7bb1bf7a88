/*
 * Drives the account flows against the auth endpoints: session check, verification-code request,
 * login or registration by code or password, third-party login, contact and password changes, and
 * logout. Simple calls build a parameter map and hand it to the postDual or postJsonDual helpers
 * inherited from NetData. loginWithPwd, getCode and loginWithTripartite instead post through
 * OkhttpUtil on a ThreadPool thread and parse the reply into a ReBean themselves. Those calls
 * treat status 200 or 201 as success, save the session from the response and report the
 * net_success string; any other status goes to reqFail. loginReg and regWithAll need a stored
 * cookie first, which a successful getCode provides.
 */
package com.vellenia.net.api;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.R;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.okHttp.CallBackUtil;
import com.vellenia.net.okHttp.OkhttpUtil;
import com.vellenia.net.thread.ThreadPool;
import com.vellenia.net.util.ContextUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.net.util.UseLogUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

/**用户的登录 注册 验证码*/
public class NetDataAuth extends NetData{

    /**
     * Time in milliseconds of the last accepted getCode call. It is static, so the cooldown is
     * shared by every NetDataAuth instance and by all contacts; it starts at 0, so the first call
     * passes.
     */
    private static long getCodeTime;

    /**验证是否登录*/
    public void inspectToken(final AbsRequestBack<JsonElement> back){
        Log.v("DESC",  "自动登录检查Token是否有效");
        // Without a local cookie there is nothing to validate, so the caller is sent straight to
        // re-login and no request is made.
        if (SessionUtil.getCookie()==null){//本地没有session
            back.requestReLoginBack();
            return;
        }
        // No parameters or headers are passed; the server's verdict on the stored session comes
        // back through back.
        postDual(POST_CHECK_SESSION_URL,null,null,back);
    }

    /**
     * 全用户信息注册登录 */
    public void loginReg(final ClientUserLoginVo clientUserLoginVo, final AbsRequestBack<String> requestBack)
    {
        Log.v("DESC",  "全用户信息登录注册");
        // The session cookie comes from a successful getCode; without it, or without a code, the
        // method shows a toast and returns without calling requestBack at all.
        if (SessionUtil.getCookie()==null){
            Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
            return;
        }
        if (clientUserLoginVo.code==null){
            Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
            return;
        }
        // productId is always overwritten with the app's own value, whatever the caller set.
        clientUserLoginVo.productId = NetInterface.getProductId();
        // The String callback is adapted to the JsonElement callback that postJsonDual expects.
        postJsonDual(LOGIN_REG,clientUserLoginVo.getParamsMap(),null,new AbsRequestBack<JsonElement>(){
            @Override
            public void requestSuccessBack(JsonElement jsonElement) {
                super.requestSuccessBack(jsonElement);
                // The session is taken from the response data through ReBean.getString, not from a
                // Response object as in the OkhttpUtil-based methods below.
                SessionUtil.saveSession(ReBean.getString(jsonElement));
                // requestBack may be null here; the adapter still saves the session and runs the
                // base callback.
                if (requestBack!=null)
                    requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
            }

            @Override
            public void requestFailAlway(String msg) {
                super.requestFailAlway(msg);
                // Failures are forwarded with the same message after the base handling.
                if (requestBack!=null)
                    requestBack.requestFailAlway(msg);
            }
        });

    }

    /**
     * @param contacts (邮箱或者电话号码的注册)
     * @param code 验证码
     * @param name 昵称
     * @param age 年龄
     * 用验证码注册登录 */
    @Deprecated
    public void loginAndRegiWithCode(String contacts, String code, String name, Integer age, final AbsRequestBack<String> requestBack){

        Log.v("DESC",  "用验证码注册登录");
        // Deprecated wrapper: packs the arguments into a ClientUserLoginVo and so inherits all of
        // loginReg's checks, including the cookie and code requirement.
        ClientUserLoginVo loginVo = new ClientUserLoginVo();
        loginVo.contactKey = contacts;
        loginVo.code = code;
        loginVo.userName = name;
        loginVo.age = age;
        loginReg(loginVo,requestBack);

    }

    /**
     * @param contacts 邮箱或者电话号码
     * @param password 密码
     * 账号密码登录*/
    public void loginWithPwd(final String contacts, final String password,final AbsRequestBack<String> requestBack){
        Log.v("DESC",  "账号密码登录");
        // A TreeMap keeps the form fields in key order: contactKey, password, productId.
        final Map<String,String> map = new TreeMap<>();
        map.put("contactKey",contacts);
        map.put("productId",NetInterface.getProductId());
        map.put("password",password);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadPool thread; CallBackUtil hands the callbacks back on the main
                // thread.
                OkhttpUtil.okHttpPost(POST_LOG_IN_URL, map, null, new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        Log.e("fail",e.toString());
                        // A transport failure becomes requestErrorBack with the generic
                        // net_on_failure text; the exception itself is only logged.
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }

                    @Override
                    public void onResponse(Response response) {
                        try {
                            // OkHttp's body().string() reads the whole body, and a response body
                            // can be consumed only once.
                            String responseText = response.body().string();
                            Log.e("su",responseText);
                            ReBean reBean = ReBean.getDateGson().fromJson(responseText, ReBean.class);
                            // Both 200 and 201 count as success; any other status, for example
                            // 401, goes to reqFail with the same callback.
                            if (reBean.getStatus() == 200||reBean.getStatus() == 201) {
                                // The session is stored before success is reported, so it is
                                // already in place when the callback runs.
                                SessionUtil.saveSession(response);
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            }else {
                                NetDataAuth.this.reqFail(reBean.getStatus(),requestBack);
                            }
                        } catch (Exception e) {
                            // A body that cannot be read or parsed is a failed request.
                            Log.e("sjty net",e.getMessage(),e);
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }

    /**
     * @param contacts 邮箱或者电话号码
     * 获取验证码 */
    public void getCode(String contacts,AbsRequestBack<String> requestBack){
        // Uses the default 60-second cooldown.
        getCode(contacts,60,requestBack);
    }

    /**
     * @param contacts 邮箱或者电话号码
     * @param downTime 两次获取之间的最短间隔（秒）
     * 获取验证码 */
    public void getCode(String contacts,int downTime,final AbsRequestBack<String> requestBack){
        Log.v("DESC",  "获取验证码\ncontactKey 邮箱或电话");
        // Cooldown check: with downTime 60 and the last accepted call at t=0, a call at t=45000 ms
        // gives 45000 < 60000 and is refused through requestBussFailBack with the
        // frequent_operation text. A call at t=61000 proceeds.
        if (System.currentTimeMillis()-getCodeTime<(downTime*1000)){
            requestBack.requestBussFailBack(NetInterface.getContext().getString(R.string.frequent_operation));
            return;
        }
        // The timestamp is set before the request is sent, so a request that later fails still
        // starts a new cooldown.
        getCodeTime  = System.currentTimeMillis();
        final Map<String,String> map = new HashMap<>();
        map.put("contactKey",contacts);
        map.put("productId",NetInterface.getProductId());
        // The device's language code is sent along, and simulation is always 0.
        map.put("language",Locale.getDefault().getLanguage());
        map.put("simulation","0");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                OkhttpUtil.okHttpPost(GET_CODE , map, null,new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String responmes = response.body().string();
                            Log.e("code",responmes);
                            ReBean reBean = ReBean.getDateGson().fromJson(responmes, ReBean.class);
                            if (reBean.getStatus() == 200||reBean.getStatus() == 201) {
                                // Saving the session here is what lets loginReg and regWithAll
                                // pass their cookie check later.
                                SessionUtil.saveSession(response);
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            }else {
                                NetDataAuth.this.reqFail(reBean.getStatus(),requestBack);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Unreadable or unparsable replies are reported the same way as
                            // transport failures.
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }

    /**
     * @param contacts 邮箱或者电话号码
     * 重置密码
     * 只有配置好的产品才能用*/
    public void resetPwdByContactKey(String contacts, AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","重置密码\n只有配置好的产品才能用");
        Map<String,String> params = new HashMap<>();
        params.put("contactKey",contacts);
        params.put("productId",NetInterface.getProductId());
        // Unlike getCode, the language is fixed to en_US rather than taken from the device locale.
        params.put("language","en_US");
        params.put("simulation","0");
        postDual(RESET_PWD_BY_CONTACTKEY,params,null,requestBack);
    }


    /**
     * 全用户绑定注册 */
    public void regWithAll(ClientUserLoginVo clientUserLoginVo, AbsRequestBack<JsonElement> requestBack)
    {
        Log.v("DESC",  "全用户信息的注册");

        // Same guards as loginReg: no cookie or no code means a toast and an early return with no
        // callback.
        if (SessionUtil.getCookie()==null){
            Toast.makeText(NetInterface.getContext(), R.string.net_need_fisrt_code, Toast.LENGTH_LONG).show();
            return;
        }
        if (clientUserLoginVo.code==null){
            Toast.makeText(NetInterface.getContext(), R.string.net_need_input_code, Toast.LENGTH_LONG).show();
            return;
        }
        clientUserLoginVo.productId = NetInterface.getProductId();
        // Unlike loginReg, the raw JsonElement result goes to requestBack and no session is saved
        // here.
        postJsonDual(POST_REGIST_WITH_ALL_URL,clientUserLoginVo.getParamsMap(),null,requestBack);
    }

    /**账号密码验证码用户注册*/
    public void regPassAndCode(String contacts,String password,String code, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC",  "账号密码验证码用户注册");
        // None of the values is checked here; null arguments go into the HashMap as they are.
        final Map<String,String> map = new HashMap<>();
        map.put("contactKey",contacts);
        map.put("productId",NetInterface.getProductId());
        map.put("password",password);
        map.put("code",code);
        postDual(POST_REGIST_URL,map,null,requestBack);
    }

    /**修改邮箱或手机号码*/
    public void updatePhoneEmailByCode(String contacts,String code, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC",  "修改邮箱或者电话号码");
        final Map<String,String> map = new HashMap<>();
        map.put("contactKey",contacts);
        map.put("productId",NetInterface.getProductId());
        map.put("code",code);
        postDual(UDPATE_PHONE_EMAIL_BY_CODE,map,null,requestBack);
    }

    /**重置密码*/
    public void passwordReset(String contacts,String newPwd,String code, final AbsRequestBack<JsonElement> requestBack){
        Log.v("DESC","用code修改密码");
        final Map<String,String> map = new HashMap<>();
        map.put("contactKey",contacts);
        map.put("productId",NetInterface.getProductId());
        map.put("newPwd",newPwd);
        map.put("code",code);
        postDual(POST_RESET_URL,map,null,requestBack);
    }

    /**
     * @param key 第三方的key
     * @param nickname 昵称
     * @param type QQ,wx,微博
     * 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     */
    @Deprecated
    public void loginWithTripartite(String key,String nickname,String type,AbsRequestBack requestBack){
        Log.v("DESC","第三方登录\n填入了电话号码或者邮箱会合并账号");
        // Deprecated wrapper: fills only name, type and key, then delegates to the
        // ClientUserLoginVo overload.
        ClientUserLoginVo clientUserLoginVo = new ClientUserLoginVo();
        clientUserLoginVo.name = nickname;
        clientUserLoginVo.tripartiteLoginType = type;
        clientUserLoginVo.tripartiteLoginKey = key;
        loginWithTripartite(clientUserLoginVo,requestBack);
    }

    /**
     * @param clientUserLoginVo 确保name tripartiteLoginType tripartiteLoginKey不为null
     * 第三方登录
     * 填入了电话号码或者邮箱会合并账号
     */
    public void loginWithTripartite(ClientUserLoginVo clientUserLoginVo,AbsRequestBack requestBack){
        Log.v("DESC","第三方登录\n填入了电话号码或者邮箱会合并账号");
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                // The whole ClientUserLoginVo is serialized with ReBean's Gson as the JSON body,
                // so its other set fields are sent too.
                OkhttpUtil.okHttpPostJson(LOGIN_WITH_TRIPARTITE , ReBean.getDateGson().toJson(clientUserLoginVo), null,new CallBackUtil.CallBackDefault() {
                    @Override
                    public void onFailure(Call call, Exception e) {
                        requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                    }
                    @Override
                    public void onResponse(Response response) {
                        try {
                            String responmes = response.body().string();
                            Log.e("code",responmes);
                            ReBean reBean = ReBean.getDateGson().fromJson(responmes, ReBean.class);
                            if (reBean.getStatus() == 200||reBean.getStatus() == 201) {
                                SessionUtil.saveSession(response);
                                // requestBack is a raw AbsRequestBack; on success it gets the
                                // net_success String, as with the other login methods.
                                requestBack.requestSuccessBack(NetInterface.getContext().getString(R.string.net_success));
                            }else {
                                NetDataAuth.this.reqFail(reBean.getStatus(),requestBack);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            requestBack.requestErrorBack(NetInterface.getContext().getString(R.string.net_on_failure));
                        }
                    }
                });
            }
        });
    }


    /**退出登录*/
    public void loginOut(){
        Log.v("DESC", "推出登录\n上报日志\n移除SESSIOn（应该调用退出接口）\n退出到登录界面");
        // The steps run in this order: the use log is added, then the stored session is removed,
        // then the app is sent to the re-login screen.
        UseLogUtil.addUseLog();
        SessionUtil.remove();
        ContextUtil.goRelogin();
    }
}
