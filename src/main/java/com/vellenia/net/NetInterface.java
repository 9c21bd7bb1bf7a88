/*
 * Holds process-wide static state for the network library and runs its start-up steps. init stores
 * the application, product id, login activity class and relogin callback, creates a main-looper
 * handler, starts the log period, and submits offline logs if the privacy policy was accepted. It
 * then installs the crash handler, schedules a product-state check and registers activity
 * lifecycle callbacks. The getters only read these statics, so getContext and getProductId return
 * null until init has run. When the last open activity is destroyed, a usage log is submitted
 * unless that activity is the login screen.
 */
package com.vellenia.net;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.vellenia.net.api.NetDataProduct;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.CrashHandler;
import com.vellenia.net.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.net.util.UseLogUtil;

/**
 * 初始化 保留一些全局变量
 */
public class NetInterface {

    /**
     * The Application given to init; the toast in productForbidden and the lifecycle registration
     * both dereference it, so they need init to have run first.
     */
    private static Application mContext;
    /**
     * Compared with the class of the last destroyed activity to decide whether to skip the usage
     * log; null means there is no login screen, so a log is always submitted.
     */
    private static Class<? extends Activity> mLoginActityClazz;
    private static IRelogin mRelogin;
    /**
     * Read by the NetData request classes and sent as productId or putProductId; it stays null
     * until init.
     */
    private static String mProductId;

    //微信
    private static String WX_APP_ID;
    /**
     * Both values stay null until setWeChat is called, and the matching getters throw rather than
     * return null.
     */
    private static String WX_APP_SECRET;
    /**
     * Millisecond timestamp read through getStartTime as the start of the current log period.
     */
    private static long startTime;
    /**
     * Created only on the first init; a later init keeps the existing handler.
     */
    public static Handler handler;


    /**
     * 初始化内容
     * 全局变量
     * handler
     */
    public static void init(Application context, String productId, Class<? extends Activity> loginActityClazz, IRelogin relogin) {
        Log.v("DESC", "Net 库的初始化内容");

        // Checked first because every later step dereferences the context.
        if (context == null) {
            throw new RuntimeException("NetInterface init context can not be null");
        }
        if (handler == null) {
            try {
                handler = new Handler(context.getMainLooper());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mContext = context;
        mProductId = productId;
        mLoginActityClazz = loginActityClazz;
        mRelogin = relogin;
        // Each init call starts a new log period.
        resetStartTime();

        //提交离线日志
        if (PrivacyPolicyUserAgreementUtil.isAgreeed()) {
            UseLogUtil.addUserLogLocalStore();
        }

        //异常日志
        CrashHandler.getInstance().init(context.getApplicationContext());

        //产品的状态 产品下线 提示
        checkProductState();

        //日志
        initActivityLifecycleCallbacks();
    }

    /**
     * 产品的状态 产品下线 提示
     */
    private static void checkProductState() {

        //延迟3秒检查产品状态
        Handler mHandler = new Handler(mContext.getMainLooper()) {
            // Runs on the main looper once the delayed message arrives, and builds a fresh
            // NetDataProduct for the check.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                NetDataProduct netProduct = new NetDataProduct();
                netProduct.checkState(new AbsRequestBack<JsonElement>(false) {
                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        super.requestSuccessBack(backData);
                        // Only a successful response whose value reads as false reaches
                        // productForbidden; a failed request leaves the app running.
                        if (!ReBean.getBoolean(backData)) {
                            productForbidden();
                        }
                    }
                });
            }
        };
        // handleMessage ignores the message code 0; only the 3000 ms delay matters, so the check
        // runs once, three seconds after init.
        mHandler.sendEmptyMessageDelayed(0, 3000);
    }

    //产品已下线
    protected static void productForbidden() {
        Toast.makeText(mContext, mContext.getString(R.string.product_forbidden), Toast.LENGTH_LONG).show();
        // The sleep runs on a separate thread so the toast stays visible before System.exit(0)
        // ends the process. An interrupt ends the wait early and the process exits at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }
        }).start();
    }

    //日志 活动计数器
    private static int activityCount;

    private static void initActivityLifecycleCallbacks() {
        mContext.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Counts created activities, not started ones; onActivityDestroyed pairs each
                // increment with a decrement.
                activityCount++;
                //不随系统的字体变化
                Resources resources = activity.getResources();
                if (resources != null) {
                    Configuration configuration = resources.getConfiguration();
                    // Forcing fontScale to 1 makes layouts ignore the system font size. An
                    // undefined densityDpi is passed along as given.
                    configuration.fontScale = 1;
                    configuration.densityDpi = Configuration.DENSITY_DPI_UNDEFINED;
                    resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityCount--;
                Log.d("BaseApplication", "onActivityDestroyed activityCount:" + activityCount);
                //全部页面都已销毁
                if (activityCount == 0) {//如果是登录界面 不提交日志
                    if (getLoginActityClazz() == null) {//没有登录页面
                        Log.w("BaseApplication", "onActivityDestroyed activityCount==0 没有登录页面，提交日志");
                        UseLogUtil.addUseLog();
                    } else {
                        if (getLoginActityClazz() != activity.getClass()) {//不是登录界面，提交记录
                            Log.w("BaseApplication", "onActivityDestroyed activityCount==0 且不是登录页面，提交日志");
                            UseLogUtil.addUseLog();
                        }
                    }

                }
            }
        });
    }

    public static void setWeChat(String id, String secret) {
        WX_APP_ID = id;
        WX_APP_SECRET = secret;
    }

    /**
     * Called from init and also after a log is submitted or on logout, so the next usage log
     * measures from this moment.
     */
    public static void resetStartTime() {
        Log.v("DESC", "重新设置日志开始时间，用于上次日志提交后或者退出登录");
        startTime = System.currentTimeMillis();
    }

    public static Context getContext() {
        Log.v("DESC", "当前的上下文");
        return mContext;
    }

    public static String getProductId() {
        Log.v("DESC", "当前的产品id");
        return mProductId;
    }

    public static String getWxAppId() {
        Log.v("DESC", "微信id");
        if (WX_APP_ID == null) {
            throw new RuntimeException("请在Application中提供或者调用setWeChat()设置值");
        }
        return WX_APP_ID;
    }

    public static String getWxAppSecret() {
        Log.v("DESC", "微信Secret");
        if (WX_APP_SECRET == null) {
            throw new RuntimeException("请调用在Application中提供或者setWeChat()设置值");
        }
        return WX_APP_SECRET;
    }

    /**
     * Autoboxes the primitive field, so the result is never null; it is 0 if resetStartTime has
     * never run.
     */
    public static Long getStartTime() {
        Log.v("DESC", "获取日志开始时间，用于日志记录");
        return startTime;
    }

    public static Class<? extends Activity> getLoginActityClazz() {
        Log.v("DESC", "获取登录界面的Cllass");
        return mLoginActityClazz;
    }


    public static IRelogin getRelogin() {
        Log.v("DESC", "获取重新登陆跳转到登录之前的接口");
        return mRelogin;
    }

    /**
     * init stores this callback and getRelogin returns it; nothing in this class calls it.
     */
    public interface IRelogin {
        /**
         * 跳转到登录之前
         */
        void relgoinBefor();
    }


}
