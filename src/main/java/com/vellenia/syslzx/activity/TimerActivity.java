/*
 * Keeps the list of reminders in step with stored JSON and with the alarms set for them. The list
 * is read once in onCreate; add and edit both go through TimerAddActivity, which hands back a
 * timer as JSON, and the editing field tells the result handler whether to append it or replace an
 * entry. Before an entry is replaced or removed, its alarms are cancelled, and a timer that is
 * switched on is armed again. Each change, including the switch in each row, ends in saveTimers,
 * which writes the whole list and redraws the rows.
 */
package com.vellenia.syslzx.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.Timer;
import com.vellenia.syslzx.bean.TimerAlarm;
import com.vellenia.syslzx.databinding.ActivityTimerBinding;
import com.vellenia.syslzx.databinding.ItemListTimerBinding;
import com.vellenia.syslzx.receive.AlarmReceiver;
import com.vellenia.syslzx.utils.AlarmTimerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The reminder list. Timers are kept as JSON under "timers" through SharedPreferencesUtil; a timer
 * that is switched on has one alarm per TimerAlarm, delivered to AlarmReceiver.
 */
public class TimerActivity extends AppCompatActivity {
    private ActivityTimerBinding binding;
    private List<Timer> timers;
    private MyAdapter myAdapter;

    /** The timer being edited, or null while a new one is added. */
    private Timer editing;
    private ActivityResultLauncher<Intent> launcherTimerAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Tiramisu); earlier versions
        // grant it at install, so the request is made only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }

        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.timer);

        // The adapter reads this same list object, so any change to it must be followed by
        // saveTimers to be stored and shown.
        timers = getTimers();
        myAdapter = new MyAdapter();
        binding.listview.setAdapter(myAdapter);

        // registerForActivityResult must be called before the activity reaches STARTED, otherwise
        // it throws, so the launcher is created here in onCreate.
        launcherTimerAdd = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A cancelled add screen, or one that returns no data, leaves the list and the
                // alarms as they are.
                if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Timer timer = new Gson().fromJson(result.getData().getStringExtra("timer"), Timer.class);
                    // A new timer gets an id one above the largest id in use, counting its own.
                    // For example, a returned id of 0 with stored ids 1, 4 and 2 gives 4, then 5;
                    // with an empty list it becomes its own id plus 1.
                    if (editing == null) {
                        for (Timer t : timers) {
                            timer.id = Math.max(timer.id, t.id);
                        }
                        timer.id++;
                        // New timers start switched on, so the check below arms them straight
                        // away.
                        timer.choosed = true;
                        timers.add(timer);
                    } else {
                        // editing is the very object taken from the list on click, so indexOf
                        // finds its slot. Its old alarms are cancelled first, using its pre-edit
                        // fields, because the new timer may produce different alarm ids.
                        cancel(editing);
                        timers.set(timers.indexOf(editing), timer);
                    }
                    // In the edit case, choosed is whatever flag came back in the returned JSON.
                    if (timer.choosed) {
                        arm(timer);
                    }
                    saveTimers();
                }
            }
        });

        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing editing marks the next result as a new timer and not a replacement.
                editing = null;
                launcherTimerAdd.launch(new Intent(TimerActivity.this, TimerAddActivity.class));
            }
        });
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked timer is kept so the result can replace it, and its JSON prefills
                // the edit screen.
                editing = timers.get(position);
                launcherTimerAdd.launch(new Intent(TimerActivity.this, TimerAddActivity.class)
                        .putExtra("timer", new Gson().toJson(editing)));
            }
        });
        binding.listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                new AlertDialog.Builder(TimerActivity.this)
                        .setMessage(R.string.delete)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // remove returns the deleted timer, so its alarms are cancelled
                                // before the list is saved without it.
                                cancel(timers.remove(position));
                                saveTimers();
                                Toast.makeText(TimerActivity.this, R.string.delete_secc, Toast.LENGTH_SHORT).show();
                            }
                        }).show();
                // Returning true consumes the long press, so the item click does not also open the
                // edit screen.
                return true;
            }
        });
    }

    /**
     * When the store returns null, or text that Gson reads as null, the result is a new empty
     * list, so callers can always add to it.
     */
    private static List<Timer> getTimers() {
        String json = SharedPreferencesUtil.getString("timers");
        List<Timer> list = json == null ? null : new Gson().<List<Timer>>fromJson(json, new TypeToken<List<Timer>>() {}.getType());
        return list == null ? new ArrayList<Timer>() : list;
    }

    private void saveTimers() {
        // The whole list is rewritten each time, and the following notify rebuilds every visible
        // row from it.
        SharedPreferencesUtil.putString("timers", new Gson().toJson(timers));
        myAdapter.notifyDataSetChanged();
    }

    /** Sets one alarm per TimerAlarm; a one-shot alarm (no cycle) is set once. */
    private void arm(Timer timer) {
        // now is read once, so all alarms of one timer share the same base; fisrtTimeMillis is an
        // offset from it, for example 3600000 fires one hour after arming.
        long now = System.currentTimeMillis();
        for (TimerAlarm alarm : TimerAlarm.createByTimer(timer)) {
            // Each alarm carries the timer as it was when armed, as JSON for AlarmReceiver.
            Intent intent = new Intent(this, AlarmReceiver.class).putExtra("timer", new Gson().toJson(timer));
            if (alarm.cycTimeMillis == 0) {
                // The action together with alarmId identifies each pending alarm, so one timer can
                // hold several; cancel uses the same pair.
                AlarmTimerUtil.setAlarmTimer(this, now + alarm.fisrtTimeMillis, AlarmReceiver.GlobalValues.TIMER_ACTION_REPEATING,
                        AlarmManager.RTC_WAKEUP, alarm.alarmId, intent);
            } else {
                // A repeating alarm fires first at now plus fisrtTimeMillis, then every
                // cycTimeMillis after that.
                AlarmTimerUtil.setRepeatingAlarmTimer(this, now + alarm.fisrtTimeMillis, alarm.cycTimeMillis,
                        AlarmReceiver.GlobalValues.TIMER_ACTION_REPEATING, AlarmManager.RTC_WAKEUP, alarm.alarmId, intent);
            }
        }
    }

    private void cancel(Timer timer) {
        // The alarms are rebuilt from the timer's current fields, so this matches the ones armed
        // earlier only while those fields are unchanged.
        for (TimerAlarm alarm : TimerAlarm.createByTimer(timer)) {
            AlarmTimerUtil.cancelAlarmTimer(this, AlarmReceiver.GlobalValues.TIMER_ACTION_REPEATING, alarm.alarmId);
        }
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return timers.size();
        }

        @Override
        public Object getItem(int position) {
            return timers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; no stable id is kept.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each redraw
            // builds fresh rows.
            ItemListTimerBinding item = ItemListTimerBinding.inflate(getLayoutInflater(), parent, false);
            final Timer timer = timers.get(position);
            // The display pattern comes from a string resource, so it can differ per language.
            item.timeTv.setText(new SimpleDateFormat(getString(R.string.timer_item_time_format)).format(timer.time));
            item.sysIm.setVisibility(timer.sys ? View.VISIBLE : View.GONE);
            item.medicineIv.setVisibility(timer.medicine ? View.VISIBLE : View.GONE);
            item.chooseIm.setSelected(timer.choosed);
            item.chooseIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag changes on the shared list object itself; saveTimers then stores it
                    // and redraws, which updates the selected state of the switch.
                    timer.choosed = !timer.choosed;
                    if (timer.choosed) {
                        arm(timer);
                    } else {
                        cancel(timer);
                    }
                    saveTimers();
                }
            });
            return item.getRoot();
        }
    }
}
