package com.vellenia.syslzx;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.utils.BleManagerUtil;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.NetUtil;
import com.vellenia.syslzx.utils.SharedPreUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Test helper: the app's statics reset for a fresh start, and a user signed in as sign-in does
 * (session cookie from the server, App.clientUser and the stored "userInfo" from
 * NetUtil.getUserInfo), with readings uploaded through NetUtil.addBloodPressure.
 */
public class SignedIn {
    public static final String PASSWORD = "password1";
    /**
     * Together with System.nanoTime, keeps every sign-up address unique, since the same server
     * lives through all tests in the JVM.
     */
    private static int count;

    /** Waits, idling the main looper, until the server's answer reaches the callback on the main thread. */
    public static class Back<T> extends AbsRequestBack<T> {
        /**
         * Volatile: written on whatever thread delivers the callback, read by the polling check on
         * the test thread.
         */
        public volatile T success;
        public volatile String fail;
        private volatile boolean done;
        /**
         * Starts true and is only ever ANDed, so one callback off the main thread makes await
         * fail.
         */
        private volatile boolean onMain = true;

        @Override
        public void requestSuccessBack(T backData) {
            success = backData;
            finish();
        }

        @Override
        public void requestFailAlway(String error) {
            fail = error;
            finish();
        }

        private void finish() {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            // Set last, so once the poller sees done, success or fail is already visible.
            done = true;
        }

        /**
         * Returns on either callback; callers check success or fail themselves.
         */
        public Back<T> await() throws InterruptedException {
            BackendRule.idleUntil(() -> done);
            assertTrue("callback on the main thread", onMain);
            return this;
        }
    }

    /**
     * Statics outlive a test. Nulling these singletons makes their next use build them again for
     * this test's Application and database, and the collections start empty.
     */
    public static void resetStatics() {
        ReflectionHelpers.setStaticField(BleManager.class, "bleManager", null);
        ReflectionHelpers.setStaticField(DeviceConnectedBus.class, "deviceConnectedBus", null);
        ReflectionHelpers.setStaticField(BluetoothListenerReceiver.class, "callbacks", new HashSet<>());
        ReflectionHelpers.setStaticField(BleManagerUtil.class, "scanTimeMSList", new ArrayList<Long>());
        ReflectionHelpers.setStaticField(SjtyDatabase.class, "instance", null);
        // SharedPreUtil keeps the preferences of the first App it met: the units start unset.
        ReflectionHelpers.setStaticField(SharedPreUtil.class, "sharedPreferences", null);
        SysDevice.currMac = null;
        App.untiChangeNotifySet.clear();
        DataLoadUtil.cleanDataLoadCallback(null);
        DataLoadUtil.allDatas.clear();
        DataLoadUtil.lastDayDatas.clear();
    }

    /** Registers a new account with its e-mail code, then signs in with it. */
    public static String signUp(BackendRule backend) throws InterruptedException {
        String email = "user" + (++count) + "." + System.nanoTime() + "@mail.example";
        // The code cooldown is a static, so a second sign-up within one test could otherwise not
        // ask for a code at once.
        ReflectionHelpers.setStaticField(NetDataAuth.class, "getCodeTime", 0L);
        Back<String> code = new Back<>();
        new NetDataAuth().getCode(email, code);
        assertNull(code.await().fail);
        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.contactKey = email;
        // The code is read back from the server, as the user would read it from the mail.
        vo.code = backend.server().codeFor(email);
        // Passwords travel hashed with sha256Up, both here and in signIn, which hashes its plain
        // argument the same way.
        vo.password = EncryptionUtil.sha256Up(PASSWORD);
        Back<JsonElement> reg = new Back<>();
        new NetDataAuth().regWithAll(vo, reg);
        assertNull(reg.await().fail);
        signIn(email, PASSWORD);
        return email;
    }

    public static void signIn(String email, String password) throws InterruptedException {
        Back<String> login = new Back<>();
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha256Up(password), login);
        // Tests that expect a refused sign-in match on the "sign-in failed" prefix.
        if (login.await().fail != null) throw new AssertionError("sign-in failed: " + login.fail);
        loadUser();
    }

    /** The profile the server holds, loaded as the app loads it (App.clientUser, "userInfo"). */
    public static ClientUser loadUser() throws InterruptedException {
        // Set from the callback and read by the polling check; the AtomicReference gives both a
        // final holder whose value is visible across threads.
        AtomicReference<ClientUser> user = new AtomicReference<>();
        NetUtil.getUserInfo(new NetUtil.UserInfoCallback() {
            public void callBack(ClientUser bean) { user.set(bean); }
            // This error reaches the test only if the callback runs on the main looper during
            // idle(); otherwise the wait ends at the 10 s limit.
            public void fail(String reason) { throw new AssertionError(reason); }
        });
        BackendRule.idleUntil(() -> user.get() != null);
        return user.get();
    }

    /** The day daysAgo at hour:minute, to the second. */
    public static Calendar daysAgo(int days, int hour, int minute) {
        // Built in the default time zone at call time, so a test that set TimeZone.setDefault
        // first gets wall-clock times in that zone.
        Calendar time = Calendar.getInstance();
        // Rolls across month ends, e.g. 1 March minus 1 day gives the last day of February.
        time.add(Calendar.DAY_OF_MONTH, -days);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time;
    }

    /** A reading taken daysAgo at hour:minute. */
    public static BloodPressure reading(int daysAgo, int hour, int minute, int high, int low, int rate) {
        BloodPressure bp = new BloodPressure();
        bp.setHighValue((float) high);
        bp.setLowValue((float) low);
        bp.setRate((float) rate);
        // Seconds and milliseconds are zero, so the server's createTime ends in ":00".
        bp.setCreateTime(daysAgo(daysAgo, hour, minute).getTime());
        return bp;
    }

    /**
     * Uploads a reading taken daysAgo at hour:minute, as a measurement does, and waits until the
     * local reload it starts has told its listeners.
     */
    public static void addReading(int daysAgo, int hour, int minute, int high, int low, int rate) throws InterruptedException {
        BloodPressure bp = reading(daysAgo, hour, minute, high, low, rate);
        awaitLoad(() -> NetUtil.addBloodPressure(bp));
    }

    /** Runs what starts DataLoadUtil.loadLocal and waits until it has told its listeners. */
    public static void awaitLoad(Runnable start) throws InterruptedException {
        // One-element array, so the lambda can set it and idleUntil's check can read it.
        boolean[] loaded = {false};
        DataLoadUtil.DataLoadCallback listener = datas -> loaded[0] = true;
        // Added before start runs, so a load that finishes inside start() is still seen.
        DataLoadUtil.addDataLoadCallback(listener);
        start.run();
        BackendRule.idleUntil(() -> loaded[0]);
        // Removed so later loads stop calling it and no listener is carried into the next test.
        DataLoadUtil.removeDataLoadCallback(listener);
    }
}
