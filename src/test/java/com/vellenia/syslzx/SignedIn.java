package com.vellenia.syslzx;

import com.google.gson.JsonElement;
import com.vellenia.blelibrary.BleManager;
import com.vellenia.blelibrary.DeviceConnectedBus;
import com.vellenia.blelibrary.bleReceiver.BluetoothListenerReceiver;
import com.vellenia.blelibrary.utils.BleManagerUtil;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.syslzx.ble.SysDevice;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.NetUtil;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Test helper: the app's statics reset for a fresh start, and a user signed in as sign-in does
 * (session cookie from the server, App.clientUser and the stored "userInfo" from
 * NetUtil.getUserInfo), with readings uploaded through NetUtil.addBloodPressure.
 */
public class SignedIn {
    public static final String PASSWORD = "password1";
    private static int count;

    /** Waits, idling the main looper, until the server's answer reaches the callback. */
    public static class Back<T> extends AbsRequestBack<T> {
        public volatile T success;
        public volatile String fail;
        public volatile boolean done;

        @Override
        public void requestSuccessBack(T backData) {
            success = backData;
            done = true;
        }

        @Override
        public void requestFailAlway(String error) {
            fail = error;
            done = true;
        }

        public Back<T> await() throws InterruptedException {
            BackendRule.idleUntil(() -> done);
            return this;
        }
    }

    public static void resetStatics() {
        ReflectionHelpers.setStaticField(BleManager.class, "bleManager", null);
        ReflectionHelpers.setStaticField(DeviceConnectedBus.class, "deviceConnectedBus", null);
        ReflectionHelpers.setStaticField(BluetoothListenerReceiver.class, "callbacks", new HashSet<>());
        ReflectionHelpers.setStaticField(BleManagerUtil.class, "scanTimeMSList", new ArrayList<Long>());
        ReflectionHelpers.setStaticField(SjtyDatabase.class, "instance", null);
        SysDevice.currMac = null;
        App.untiChangeNotifySet.clear();
        DataLoadUtil.cleanDataLoadCallback(null);
        DataLoadUtil.allDatas.clear();
        DataLoadUtil.lastDayDatas.clear();
    }

    /** Registers a new account with its e-mail code, then signs in with it. */
    public static String signUp(BackendRule backend) throws InterruptedException {
        String email = "user" + (++count) + "." + System.nanoTime() + "@mail.example";
        ReflectionHelpers.setStaticField(NetDataAuth.class, "getCodeTime", 0L);
        Back<String> code = new Back<>();
        new NetDataAuth().getCode(email, code);
        code.await();
        ClientUserLoginVo vo = new ClientUserLoginVo();
        vo.contactKey = email;
        vo.code = backend.server().codeFor(email);
        vo.password = EncryptionUtil.sha126Up(PASSWORD);
        Back<JsonElement> reg = new Back<>();
        new NetDataAuth().regWithAll(vo, reg);
        reg.await();
        signIn(email, PASSWORD);
        return email;
    }

    public static void signIn(String email, String password) throws InterruptedException {
        Back<String> login = new Back<>();
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha126Up(password), login);
        if (login.await().fail != null) throw new AssertionError("sign-in failed: " + login.fail);
        boolean[] done = {false};
        NetUtil.getUserInfo(new NetUtil.UserInfoCallback() {
            public void callBack(com.vellenia.net.bean.ClientUser user) { done[0] = true; }
            public void fail(String reason) { throw new AssertionError(reason); }
        });
        BackendRule.idleUntil(() -> done[0]);
    }

    /**
     * Uploads a reading taken daysAgo at hour:minute, as a measurement does, and waits until the
     * local reload it starts has told its listeners.
     */
    public static void addReading(int daysAgo, int hour, int minute, int high, int low, int rate) throws InterruptedException {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, -daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        BloodPressure bp = new BloodPressure();
        bp.setHighValue((float) high);
        bp.setLowValue((float) low);
        bp.setRate((float) rate);
        bp.setCreateTime(time.getTime());
        awaitLoad(() -> NetUtil.addBloodPressure(bp));
    }

    /** Runs what starts DataLoadUtil.loadLocal and waits until it has told its listeners. */
    public static void awaitLoad(Runnable start) throws InterruptedException {
        boolean[] loaded = {false};
        DataLoadUtil.DataLoadCallback listener = datas -> loaded[0] = true;
        DataLoadUtil.addDataLoadCallback(listener);
        start.run();
        BackendRule.idleUntil(() -> loaded[0]);
        DataLoadUtil.removeDataLoadCallback(listener);
    }
}
