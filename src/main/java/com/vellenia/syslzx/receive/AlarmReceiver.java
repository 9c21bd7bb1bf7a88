/*
 * Turns a repeating alarm broadcast into a notification. onReceive accepts only
 * TIMER_ACTION_REPEATING and rebuilds the Timer from the JSON in the "timer" extra.
 * sendNotification then posts a notification that opens StartActivity when tapped, with its sound
 * and text taken from that timer. The lock-screen state is only logged, and the notification is
 * sent in both cases; isAppOnForeground is a standalone helper.
 */
package com.vellenia.syslzx.receive;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.activity.StartActivity;
import com.vellenia.syslzx.bean.Timer;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiver";
    /**
     * A fixed id, so each alarm replaces the notification left by the one before instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 3;
    private NotificationManager m_notificationMgr = null;

    public static class GlobalValues {
        /**
         * The only action onReceive handles; a broadcast with any other action is ignored, so the
         * sender must set exactly this string.
         */
        public static final String TIMER_ACTION_REPEATING = "com.vellenia.TIMER_ACTION_REPEATING";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        m_notificationMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (intent.getAction().equals(GlobalValues.TIMER_ACTION_REPEATING)) {

                Log.e("alarm_receiver", "==onReceive");
                String json = intent.getStringExtra("timer");
                // The extra must hold the Timer serialized as JSON with plain Gson field names.
                Timer timer = new Gson().fromJson(json, Timer.class);

                isScreenLocked(context);

                if (isScreenLocked(context)) {
                    Log.e("alarm_receiver", "==onReceive 周期闹钟 处于锁屏状态");
                } else {
                    Log.e("alarm_receiver", "==onReceive 周期闹钟 强制进入通知");
                }
                // Reached whether or not the screen is locked; only the log line differs.
                sendNotification(context,timer);
        }
    }

    private void sendNotification(Context context, Timer timer) {
        // Decodes the app logo as the large icon; it is a new bitmap for each alarm and is
        // recycled at the end of this method.
        Bitmap LargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        Intent intent = new Intent(context, StartActivity.class);
        PendingIntent pi = null;
        // Android 12 (S) and later require a mutability flag on every PendingIntent; request code
        // 0 and the same Intent mean every notification reuses one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = initNotification(context, notificationManager, pi, LargeBitmap, timer);
        notificationManager.notify(NOTIFICATION_ID, notification);
        // The bitmap is freed only after notify has returned, since the built notification refers
        // to it until then.
        if (LargeBitmap != null) {
            LargeBitmap.recycle();
        }
    }

    private Notification initNotification(Context context, NotificationManager notificationManager, PendingIntent pi, Bitmap LargeBitmap, Timer timer) {
        int ringResId = R.raw.piano_riff0;
        // ringingType 0 to 7 selects one of eight raw sounds; any other value keeps the piano
        // default set above.
        switch (timer.ringingType) {
            case 0:
                ringResId = R.raw.piano_riff0;
                break;
            case 1:
                ringResId = R.raw.strum1;
                break;
            case 2:
                ringResId = R.raw.duck2;
                break;
            case 3:
                ringResId = R.raw.motorcycle3;
                break;
            case 4:
                ringResId = R.raw.xylophone4;
                break;
            case 5:
                ringResId = R.raw.bark5;
                break;
            case 6:
                ringResId = R.raw.doorbell6;
                break;
            case 7:
                ringResId = R.raw.sonar7;
                break;
        }
        Notification.Builder notificationBuilder;
        // Channels exist from API 26 (O), and from there on the channel's sound is the one played.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each timer id and ring gets its own channel, so different timers can have their own
            // sound, and an edited ring plays (a channel keeps the sound it was created with).
            NotificationChannel channel = new NotificationChannel(timer.id + "_" + ringResId, "MsgChannel" + timer.id, NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + ringResId), Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notificationBuilder = new Notification.Builder(context, channel.getId());
        } else {
            notificationBuilder = new Notification.Builder(context);
        }
        String tip = "";
        // Both flags give the combined tip and one flag gives its own tip; a timer with neither
        // shows an empty text line.
        if (timer.isSys() && timer.isMedicine()) {
            tip = context.getResources().getString(R.string.tips_medicine_and_sys);
        } else if (timer.isSys()) {
            tip = context.getResources().getString(R.string.tips_sys);
        } else if (timer.isMedicine()) {
            tip = context.getResources().getString(R.string.tips_medicine);
        }
        // Title and ticker share the tips_timer string; the builder's own setSound is the one that
        // plays before API 26.
        Notification notification = notificationBuilder.setSmallIcon(R.drawable.ic_launcher_background)
                .setLargeIcon(LargeBitmap)
                .setContentTitle(context.getResources().getString(R.string.tips_timer))
                .setTicker(context.getResources().getString(R.string.tips_timer))
                .setContentText(tip)
                .setContentIntent(pi)
                .setNumber(1)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + ringResId))
                .build();
        // Auto-cancel removes the notification once the user taps it and StartActivity opens.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    /**
     * 判断锁屏状态
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the keyguard is locked; the result is also logged.
        boolean locked = km.isKeyguardLocked();
        Log.e(TAG, "===isScreenLocked: " + locked);
        return locked;
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        // Only the first process whose name equals the package name decides. FOREGROUND or VISIBLE
        // importance counts as foreground and anything else as background; with no matching
        // process the result stays false.
        boolean foreground = false;
        /**
         * 获取Android设备中所有正在运行的App，只看第一个属于本应用的进程
         */
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)) {
                //判断前后状态，true前台显示或可见
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE){
                    Log.e("my","前台显示");
                    foreground = true;
                }else {
                    //后台显示
                    Log.e("my","后台显示");
                }
                break;
            }
        }
        /**
         * 获取Android设备中正在运行的进程顶部App的包名
         */
        if (activityManager.getRunningTasks(1).size() > 0) {
            activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
        }
        return foreground;
    }
}
