package com.vellenia.syslzx.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.vellenia.syslzx.receive.AlarmReceiver;

public class AlarmTimerUtil {

    public static void setRepeatingAlarmTimer(Context context, long triggerTime, long intervalMillis, String actionString, int alarmManagerType, int requestID, Intent intent) {
        // This flag lets the broadcast reach the app even when it is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction(actionString);
        PendingIntent pendingIntent = getPendingIntent(context, intent, requestID);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeats every `intervalMillis` ms starting at triggerTime; the meaning of triggerTime
        // depends on alarmManagerType.
        alarm.setRepeating(alarmManagerType, triggerTime, intervalMillis, pendingIntent);
    }

    public static void setAlarmTimer(Context context, long time, String actionString, int alarmManagerType, int requestID, Intent intent) {
        intent.setAction(actionString);
        PendingIntent pendingIntent = getPendingIntent(context, intent, requestID);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.set(alarmManagerType, time, pendingIntent);
    }

    public static void cancelAlarmTimer(Context context, String actionString, int requestID) {
        // Cancelling only works if receiver, action and requestID match the ones used to set the
        // alarm, because that is how the PendingIntent is found.
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(actionString);
        PendingIntent pendingIntent = getPendingIntent(context, intent, requestID);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pendingIntent);
        Log.d("AlarmTimerUtil", "===cancelAlarmTimer: 取消闹钟");
    }

    private static PendingIntent getPendingIntent(Context context, Intent intent, int requestID) {
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 (S) on, mutability must be stated; re-arming still updates the extras.
            pendingIntent = PendingIntent.getBroadcast(context, requestID, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
