/*
 * Keeps one in-memory copy of the signed-in user's blood-pressure data for all screens. loadLocal
 * reads the database on a new thread and fills allDatas and the trend lists, storing each point's
 * chart slot in index. It then posts to NetInterface.handler to call every registered
 * DataLoadCallback with allDatas. The static lists are shared state that a load rewrites in place,
 * so they are complete only once the callback arrives. Day lists index by local day from their
 * range's start, and time lists by minute of the day.
 */
package com.vellenia.syslzx.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.vellenia.net.NetInterface;
import com.vellenia.syslzx.App;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.db.SjtyDatabase;
import com.vellenia.syslzx.net.bean.BloodPressure;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * {@link App}内统一数据管理、比如数据库读取数据到内存，跨界面不再需要重复读取
 */
public class DataLoadUtil {
    static final String TAG = "DataLoadUtil";

    public interface DataLoadCallback {
        /**
         * 所有血压数据发生了变化
         * @param datas
         */
        void allDatasChange(List<BloodPressure> datas);
    }

    /**
     * Listeners notified after each load; as a HashSet, registering the same callback twice still
     * notifies it once.
     */
    private static Set<DataLoadCallback> dataLoadCallbackSet = new HashSet<DataLoadCallback>();

    public static void addDataLoadCallback(DataLoadCallback dataLoadCallback) {
        dataLoadCallbackSet.add(dataLoadCallback);
    }

    public static void removeDataLoadCallback(DataLoadCallback dataLoadCallback) {
        dataLoadCallbackSet.remove(dataLoadCallback);
    }

    /**
     * Removes every registered callback, whichever callback is passed.
     */
    public static void cleanDataLoadCallback(DataLoadCallback dataLoadCallback) {
        dataLoadCallbackSet.clear();
    }

    /**
     * Every reading of the current user as loaded from the database; the same list object is
     * handed to callbacks and refilled on each reload.
     */
    public static List<BloodPressure> allDatas = new ArrayList<>();





    public static void loadLocal() {
        Log.e(TAG, "loadLocal:进入初始化");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "loadLocal:开始线程");
                // Requires App.clientUser to be set with a numeric id; otherwise Long.parseLong
                // throws and the thread ends before any list is changed.
                List<BloodPressure> datas = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadByUser(Long.parseLong(App.clientUser.getId()));
                // allDatas and the seven trend lists below are cleared and refilled here, so a
                // reload or another user's load shows each reading once.
                allDatas.clear();
                lastTimeDatas.clear();
                yearDayDatas.clear(); mouthDayDatas.clear(); weekDayDatas.clear();
                yearTimeDatas.clear(); mouthTimeDatas.clear(); weekTimeDatas.clear();
                allDatas.addAll(datas);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //载入概览数据
                Calendar lastYear = Calendar.getInstance();
                // One year, three months, one month and one week back from now bound the queries
                // below; the Calendars keep the time of day, so the query strings carry the
                // current clock time.
                lastYear.add(Calendar.YEAR, -1);
                // The times are turned into local days (see localDay); each chart's first day is
                // its slot 0 and today its last slot.
                long today = localDay(new Date());
                long lastYearTime = localDay(lastYear.getTime());
                Calendar last3Mouth = Calendar.getInstance();
                last3Mouth.add(Calendar.MONTH, -3);
                Calendar last1Month = Calendar.getInstance();
                last1Month.add(Calendar.MONTH, -1);
                long last1MonthTime = localDay(last1Month.getTime());
                Calendar last1Week = Calendar.getInstance();
                last1Week.add(Calendar.WEEK_OF_YEAR, -1);
                // The week starts six days before today so the chart has exactly weekDays slots,
                // with today at index 6.
                long last1WeekTime = today - (weekDays - 1);
                // For example, when the month back had 30 days, today minus that day is 30 and
                // mouthDays is 31, counting both ends; yearDays works the same way and comes out
                // as 366 or 367.
                mouthDays = (int) (today - last1MonthTime + 1);
                yearDays = (int) (today - lastYearTime + 1);

                // Readings from the last three months; only the final seven rows are used below,
                // so the order the query returns decides which ones.
                lastDayDatas = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadLastByUser(sdf.format(last3Mouth.getTime()), Long.parseLong(App.clientUser.getId()));
                SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                int indexMinEx = -1;
                int indexMin;
                int start = 0;
                // Keeps at most the final seven rows: with 10 rows, start is 3 and rows 3 to 9 are
                // read.
                if (lastDayDatas.size() > 7) {
                    start = lastDayDatas.size() - 7;
                }
                Gson gson = new Gson();
                for (int i = start; i < lastDayDatas.size(); i++) {
                    // A JSON round trip gives a separate TrendBlood, so setting its index leaves
                    // the row in lastDayDatas untouched.
                    TrendBlood trendBlood = gson.fromJson(gson.toJson(lastDayDatas.get(i)), TrendBlood.class);
                    indexMin = getIndexMin(trendBlood.timeStr);
                    if (indexMin != -1) {
                        // A reading at the same minute as the previous parsed one is dropped, so
                        // two at "09:15" give one point with index 555; rows whose time cannot be
                        // parsed are skipped and do not reset this.
                        if (indexMinEx != indexMin) {
                            Log.e(TAG, "loadLocal lastTimeList item: " + trendBlood.timeStr + "  " + indexMin);
                            lastTimeDatas.add(trendBlood);
                            trendBlood.index=indexMin;
                        }
                        indexMinEx = indexMin;
                    }
                }

                // One row per day for the last year; dateStr must be "yyyy-MM-dd" or the row is
                // skipped.
                List<TrendBlood> trendBloodDays = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadDateByUser(sdf.format(lastYear.getTime()), Long.parseLong(App.clientUser.getId()));
                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                long dateTime;
                for (TrendBlood trendBlood : trendBloodDays) {
                    try{
                        date = sdf1.parse(trendBlood.dateStr);
                    }catch (Exception e){
                        e.printStackTrace();
                        continue;
                    }
                    dateTime = localDay(date);
                    // The index is the day offset from a year ago; the same row also goes to the
                    // month and week lists when its day falls inside their range.
                    trendBlood.index = (int) (dateTime - lastYearTime);
                    yearDayDatas.add(trendBlood);

                    if (dateTime >= last1MonthTime) {
                        // Month and week get their own copies because each list needs a different
                        // index; reusing the object would overwrite the year index.
                        TrendBlood monthCopy = gson.fromJson(gson.toJson(trendBlood), TrendBlood.class);
                        monthCopy.index = (int) (dateTime - last1MonthTime);
                        mouthDayDatas.add(monthCopy);

                        if (dateTime >= last1WeekTime) {
                            TrendBlood weekCopy = gson.fromJson(gson.toJson(monthCopy), TrendBlood.class);
                            weekCopy.index = (int) (dateTime - last1WeekTime);
                            weekDayDatas.add(weekCopy);
                        }
                    }
                }

                // Year, month and week time lists come from the same query with different start
                // bounds. Each point's index is its minute of the day, so a whole period's
                // readings share a 0 to 1439 axis.
                List<TrendBlood> trendBloodYear = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadTimeByUser(sdf.format(lastYear.getTime()), Long.parseLong(App.clientUser.getId()));
                for (TrendBlood trendBlood : trendBloodYear) {
                    indexMin=getIndexMin(trendBlood.timeStr);
                    if(indexMin==-1){
                        //解析错误
                        continue;
                    }
                    yearTimeDatas.add(trendBlood);
                    trendBlood.index=indexMin;
                }

                sdf2 = new SimpleDateFormat("HH:mm");
                List<TrendBlood> trendBloodMonth = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadTimeByUser(sdf.format(last1Month.getTime()), Long.parseLong(App.clientUser.getId()));
                for (TrendBlood trendBlood : trendBloodMonth) {
                    indexMin=getIndexMin(trendBlood.timeStr);
                    if(indexMin==-1){
                        //解析错误
                        continue;
                    }
                    mouthTimeDatas.add(trendBlood);
                    trendBlood.index=indexMin;
                }

                List<TrendBlood> trendBloodWeek = SjtyDatabase.getInstance(App.app).getBloodPressureDao().loadTimeByUser(sdf.format(last1Week.getTime()), Long.parseLong(App.clientUser.getId()));
                for (TrendBlood trendBlood : trendBloodWeek) {
                    indexMin=getIndexMin(trendBlood.timeStr);
                    if(indexMin==-1){
                        //解析错误
                        continue;
                    }
                    weekTimeDatas.add(trendBlood);
                    trendBlood.index=indexMin;
                }

                Log.e(TAG, "loadLocal:数据出来完成");
                // Callbacks run on NetInterface.handler's thread, not on this loader thread, and
                // each one gets the shared allDatas list.
                NetInterface.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "loadLocal:开始回调");
                        for (DataLoadCallback callback :
                                dataLoadCallbackSet) {
                            Log.e(TAG, "loadLocal:开始回调"+callback.toString());
                            callback.allDatasChange(allDatas);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Whole days since the epoch in the default time zone, so that a day runs from local midnight.
     */
    private static long localDay(Date time) {
        // Adds the zone's offset for that instant before dividing by 86,400,000 ms, so days break
        // at local midnight. With an offset of +8 h, an instant at 17:00 UTC is 01:00 local time
        // and counts toward the next day.
        return (time.getTime() + TimeZone.getDefault().getOffset(time.getTime())) / (60 * 60 * 24 * 1000);
    }

    /**
     * 获取0-24*60-1
     * @param HHmm
     * @return
     */
    private static int getIndexMin(String HHmm) {
        try {
            // Hours times 60 plus minutes, so "08:30" gives 510 and "23:59" gives 1439; anything
            // after a second colon is ignored, and a missing part or a non-number returns -1.
            String[] parts = HHmm.split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e){
            return -1;
        }
    }

    /**
     * Day slots of the week, month and year charts, from each chart's first day through today;
     * loadLocal sets the month's and the year's.
     */
    public static int weekDays = 7, mouthDays, yearDays;
    /**
     * Raw rows from the last three months, from which lastTimeDatas takes its points.
     */
    public static  List<TrendBlood> lastDayDatas=new ArrayList<>();
    public static  List<TrendBlood> lastTimeDatas=new ArrayList<>();
    public static  List<TrendBlood> weekDayDatas=new ArrayList<>();
    public static  List<TrendBlood> weekTimeDatas=new ArrayList<>();
    public static  List<TrendBlood> mouthDayDatas=new ArrayList<>();
    public static  List<TrendBlood> mouthTimeDatas=new ArrayList<>();
    public static  List<TrendBlood> yearDayDatas=new ArrayList<>();
    public static  List<TrendBlood> yearTimeDatas=new ArrayList<>();

}
