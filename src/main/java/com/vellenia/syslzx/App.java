package com.vellenia.syslzx;

import android.app.Application;

import com.google.gson.Gson;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.activity.LoginActivity;
import com.vellenia.ui.util.SjtyFileProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Starts the net library, and holds the signed-in user (restored from the stored "userInfo") and
 * the screens that follow the mmHg/kPa unit.
 */
public class App extends Application {
    public static final String PRODUCT_ID = "syslzx";

    public static App app;
    public static ClientUser clientUser;
    /**
     * A set, so a screen added twice is told once. A screen stays referenced here until it is
     * removed.
     */
    public static Set<UntiChangeNotify> untiChangeNotifySet = new HashSet<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // Comes before the "userInfo" read below, which goes through SharedPreferencesUtil and so
        // through NetInterface's context.
        NetInterface.init(this, PRODUCT_ID, LoginActivity.class, new NetInterface.IRelogin() {
            @Override
            public void relgoinBefor() {
                // The session is gone, so the stored user goes with it, as on logout.
                clientUser = null;
                SharedPreferencesUtil.remove("userInfo");
            }
        });
        // Must match android:authorities of the provider in the manifest.
        SjtyFileProvider.PROVIDERAUTHORITY_DUAL = getPackageName() + ".fileprovider";
        String userInfo = SharedPreferencesUtil.getString("userInfo");
        // Null when nothing is stored. Otherwise the stored Gson text of a ClientUser.
        clientUser = userInfo == null ? null : new Gson().fromJson(userInfo, ClientUser.class);
    }

    public interface UntiChangeNotify {
        void mmHgChange(boolean tpMmhg);
    }
}
