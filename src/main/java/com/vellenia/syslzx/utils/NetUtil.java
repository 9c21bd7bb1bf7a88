/*
 * Syncs blood-pressure records between the server and the local database, then has DataLoadUtil
 * reload local data. getFirstData needs App.clientUser to be set. It fetches and caches the user's
 * first record only when none is cached, then calls prepareLoadingData. That method picks a start
 * date on a worker thread and calls getBloodHeart. getBloodHeart allows one request at a time
 * through a static flag, inserts the returned list and posts the caller's callback to
 * NetInterface.handler. addBloodPressure uploads one measurement and stores the record the server
 * returns. getUserInfo refreshes App.clientUser and its saved copy.
 */
package com.vellenia.syslzx.utils;

import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetInterface;
import com.vellenia.net.api.NetDataClientUser;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.net.bean.ReBean;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.db.dao.BloodPressureDao;
import com.vellenia.syslzx.net.NetDataBlood;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NetUtil {
    /**
     * True from the moment getBloodHeart starts a request until its success or failure callback
     * runs; while it is set, further getBloodHeart calls do nothing and return false.
     */
    private static boolean bloodHeartloading;

    public static void getFirstData() {
        // The cache is keyed by user id, so each account fetches its own first record once; a
        // cached record sends the load down the local-database path instead.
        BloodPressure cachedFirst = SPUtil.getFisrt(App.clientUser.getId());
        if (cachedFirst == null) {
            NetDataBlood netDataBlood = new NetDataBlood();
            netDataBlood.getFisrt(new AbsRequestBack<JsonElement>() {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    super.requestSuccessBack(backData);
                    BloodPressure bean = ReBean.getBean(backData, BloodPressure.class);
                    // With no parseable first record nothing is cached, so the next call tries
                    // again; the local data is loaded still, so no other account's rows stay.
                    if (bean != null) {
                        bean.setDateAndTime();
                        SPUtil.setFirst(bean);
                        prepareLoadingData(bean);
                    } else DataLoadUtil.loadLocal();
                }
            });
        } else {
            // Passing null makes prepareLoadingData resume from the newest stored record rather
            // than from one year back.
            prepareLoadingData(null);
        }
    }


    /**
     * Runs on a new thread because the null case queries the database. A freshly fetched first
     * record only marks an empty start, so the window then opens one year before now.
     */
    private static void prepareLoadingData(BloodPressure firstBloodPressure) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Calendar start = Calendar.getInstance();
                start.add(Calendar.YEAR, -1);
                // Only in the cached case: if the user already has stored rows, resume from the
                // newest one; with no rows the one-year default stays.
                if (null == firstBloodPressure) {
                    SjtyDatabase db = SjtyDatabase.getInstance(App.app);
                    BloodPressureDao dao = db.getBloodPressureDao();
                    BloodPressure bloodPressure = dao.getLastBloodPressure(Long.parseLong(App.clientUser.getId()));
                    if (bloodPressure != null) {
                        start.setTime(bloodPressure.getCreateTime());
                    }
                }
                // The start is moved 2000 ms past the chosen time, e.g. a last record at 10:00:00
                // asks from 10:00:02; the end time is null. A false return here means a load was
                // already running, and this request is dropped.
                getBloodHeart(new Date(start.getTime().getTime() + 2000), null, new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement backData) {
                        super.requestSuccessBack(backData);
                        // Runs only after the insert thread has finished, so the reload sees the
                        // new rows.
                        DataLoadUtil.loadLocal();

                    }
                });
            }
        }
        ).start();
    }

    /**
     * Fetches the current user's profile; the callback, when given, gets either the parsed user or
     * the failure reason.
     */
    public static void getUserInfo(UserInfoCallback userInfoCallback) {
        NetDataClientUser clientUser = new NetDataClientUser();
        clientUser.getUserInfo(new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                ClientUser bean = ReBean.getBean(backData, ClientUser.class);
                // The parsed user is saved and made App.clientUser before the callback runs, so
                // code called from the callback already sees the new user.
                SPUtil.setUserInfo(bean);
                App.clientUser = bean;

                if (userInfoCallback != null) {
                    userInfoCallback.callBack(bean);
                }
            }

            @Override
            public void requestFailAlway(String reason) {
                super.requestFailAlway(reason);
                if (userInfoCallback != null) {
                    userInfoCallback.fail(reason);
                }
            }
        });
    }

    /*
     *  获取生命体征
     */
    public static boolean getBloodHeart(Date startTime, Date endTime, final AbsRequestBack<JsonElement> absRequestBack) {
        // Returns at once without touching the callback, so callers must check the result to know
        // whether a response will come.
        if (bloodHeartloading) {
            return false;
        }
        bloodHeartloading = true;
        NetDataBlood netDataBlood = new NetDataBlood();
        netDataBlood.getSelfListByTime(startTime, endTime, new AbsRequestBack<JsonElement>() {

            @Override
            public void requestFailAlway(final String error) {
                super.requestFailAlway(error);
                // The flag is cleared before the caller is notified, so the caller may start a new
                // load from its callback.
                bloodHeartloading = false;
                if (absRequestBack != null) {
                    NetInterface.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            absRequestBack.requestFailAlway(error);
                        }
                    });
                }
            }

            @Override
            public void requestSuccessBack(final JsonElement backData) {
                super.requestSuccessBack(backData);
                bloodHeartloading = false;
                final List<BloodPressure> bloodPressureList = ReBean.getList(backData, BloodPressure.class);
                // Database writes are kept off the thread that delivered the response.
                new Thread(new Runnable() {
                    @Override
                    public void run() {//获取成功 存入数据库
                        // An empty list skips the database but still reaches the caller's success
                        // callback.
                        if (!bloodPressureList.isEmpty()) {
                            for (BloodPressure pressure : bloodPressureList) {
                                pressure.setDateAndTime();
                            }
                            SjtyDatabase db = SjtyDatabase.getInstance(App.app);
                            BloodPressureDao dao = db.getBloodPressureDao();
                            //批量插入失败后单个插入
                            try {
                                dao.insert(bloodPressureList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Trying each row on its own lets the rows that can be stored
                                // still be saved when one row makes the batch throw; each failure
                                // is only logged.
                                for (BloodPressure pressure : bloodPressureList) {
                                    try {
                                        dao.insert(pressure);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        }
                        if (absRequestBack != null) {
                            // The caller is notified on NetInterface.handler only after all
                            // inserts have finished.
                            NetInterface.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    absRequestBack.requestSuccessBack(backData);
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        return true;
    }

    /**
     * 添加测量的数据
     */
    public static void addBloodPressure(BloodPressure bloodPressure) {
        addBloodPressure(bloodPressure, null);
    }

    /**
     * Uploads one measurement. On success the server's copy of the record is parsed, stored and
     * followed by a local reload on a worker thread.
     */
    public static void addBloodPressure(BloodPressure bloodPressure, final AbsRequestBack<JsonElement> absRequestBack) {
        NetDataBlood netDataBlood = new NetDataBlood();
        netDataBlood.add(bloodPressure, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(final JsonElement backData) {
                super.requestSuccessBack(backData);
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            BloodPressure bean = ReBean.getBean(backData, BloodPressure.class);
                            // A missing record from the server throws here and lands in the catch.
                            // Nothing is then stored or reloaded, but the caller still gets
                            // success.
                            bean.setDateAndTime();

                            SjtyDatabase db = SjtyDatabase.getInstance(App.app);
                            BloodPressureDao dao = db.getBloodPressureDao();
                            dao.insert(bean);
                            Log.e("TAG", "run 解析成功: " + backData.toString());
                            DataLoadUtil.loadLocal();
                        } catch (Exception e) {
                            Log.e("TAG", "run 解析失败: " + backData.toString());
                        }
                        if (absRequestBack != null) {
                            // Unlike getBloodHeart, this callback runs directly on the worker
                            // thread and is not posted to a handler.
                            absRequestBack.requestSuccessBack(backData);
                        }
                    }
                }).start();
            }

            @Override
            public void requestFailAlway(String reason) {
                super.requestFailAlway(reason);
                if (absRequestBack != null) {
                    absRequestBack.requestFailAlway(reason);
                }
            }
        });
    }

    public interface UserInfoCallback {
        public void callBack(ClientUser bean);

        public void fail(String reason);
    }
}
