/*
 * Edits a single Timer and hands it back to the caller as JSON. The timer comes from the "timer"
 * extra. When that extra is absent, it is a fresh timer at the current time with weekDay "0". Taps
 * and wheel selections then write straight into that one instance. Days and ring are picked in
 * TimerRepitActivity and TimerAddRingActivity, whose results update the timer and redraw the
 * screen through initView. save() returns the timer with RESULT_OK only when the sys flag, the
 * medicine flag or both are set, while the title's back image finishes without setting a result.
 */
package com.vellenia.syslzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.itheima.wheelpicker.WheelPicker;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.Timer;
import com.vellenia.syslzx.databinding.ActivityTimerAddBinding;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimerAddActivity extends AppCompatActivity {

    private ActivityTimerAddBinding binding;

    /**
     * The one instance that every listener mutates. It is assigned in onCreate before any listener
     * can fire, so click handlers and wheel callbacks can use it without a null check.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerAddBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getIntent().hasExtra("timer")) {
            timer = new Gson().fromJson(getIntent().getStringExtra("timer"), Timer.class);
        } else {
            timer = new Timer();
            timer.setTime(new Date());
            timer.weekDay = "0";
        }
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.add_timer);
        binding.titleLayout.rightText.setVisibility(View.VISIBLE);
        binding.titleLayout.rightText.setText(R.string.save);
        binding.titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        binding.takeMedicineLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and mirrors it in the selected state of both the icon
                // and the label, so the pair is drawn as one toggle.
                timer.medicine = !timer.medicine;
                binding.takeMedicineIv.setSelected(timer.medicine);
                binding.takeMedicineTv.setSelected(timer.medicine);
            }
        });

        binding.takeSysLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.sys = !timer.sys;
                binding.takeSysIv.setSelected(timer.sys);
                binding.takeSysTv.setSelected(timer.sys);
            }
        });

        binding.repitLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started without the current days, so it opens with nothing
                // selected. Its comma-separated result replaces weekDay in the callback.
                launcherTimerRepit.launch(new Intent(TimerAddActivity.this, TimerRepitActivity.class));
            }
        });

        binding.ringingLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current ring index so the picker opens with that ring marked.
                launcherTimerRing.launch(new Intent(TimerAddActivity.this, TimerAddRingActivity.class).putExtra("ringingType", timer.ringingType));
            }
        });

        // Registration has to happen here, before the activity is started, as the result API
        // requires. The click listeners above only run after onCreate returns, so both launcher
        // fields are set by then.
        registerLaunchers();

        // Row position equals the hour, so hour 9 is labelled "09". This lets initView select the
        // hour by passing getHours() as the position.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add((i < 10 ? "0" : "") + i);
        }
        binding.wheelDatePickerHour.setData(hourList);

        List<String> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add((i < 10 ? "0" : "") + i);
        }
        binding.wheelDatePickerMin.setData(minList);

        // Runs last, after both wheels have their data, because it selects positions in them.
        initView();
    }
    /**
     * Redraws every control from the timer and is called again from both result callbacks. Each
     * call also sets the wheel listeners afresh, replacing the previous ones.
     */
    private void initView() {
        binding.takeMedicineIv.setSelected(timer.medicine);
        binding.takeMedicineTv.setSelected(timer.medicine);
        binding.takeSysIv.setSelected(timer.sys);
        binding.takeSysTv.setSelected(timer.sys);
        String[] weeks = getResources().getStringArray(R.array.weeks_single);
        String daysText = "";
        // weekDay is a comma-separated list of indices into weeks_single. For example, "1,3"
        // becomes the names at 1 and 3 joined by a comma. Entries that fail to parse or fall
        // outside the array are skipped by the catch.
        String[] split = timer.weekDay.split(",");
        for (String s : split) {
            try {
                int selectedWeekIndex = Integer.parseInt(s);
                daysText += weeks[selectedWeekIndex] + ",";
            } catch (Exception e) {
            }
        }
        // Drops the trailing comma; an empty daysText is left as it is, since substring(0, -1) would
        // throw.
        if (!"".equals(daysText)) {
            daysText = daysText.substring(0, daysText.length() - 1);
        }
        binding.repitTv.setText(daysText);
        String[] rings = getResources().getStringArray(R.array.rings);
        // ringingType is used directly as an index into the same rings array the ring picker
        // lists, so it must be a valid position in that list.
        binding.ringingTv.setText(getString(R.string.choose_ringring1) + rings[timer.ringingType]);

        binding.wheelDatePickerHour.setSelectedItemPosition(timer.getTime().getHours());
        binding.wheelDatePickerMin.setSelectedItemPosition(timer.getTime().getMinutes());
        binding.wheelDatePickerHour.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }
            @Override
            public void onWheelSelected(int position) {
                // The wheel position is the hour itself, so position 14 sets 14:xx with no
                // conversion.
                timer.time.setHours(position);
            }
            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });

        binding.wheelDatePickerMin.setOnWheelChangeListener(new WheelPicker.OnWheelChangeListener() {
            @Override
            public void onWheelScrolled(int offset) {

            }
            @Override
            public void onWheelSelected(int position) {
                timer.time.setMinutes(position);
            }
            @Override
            public void onWheelScrollStateChanged(int state) {

            }
        });
    }

    ActivityResultLauncher launcherTimerRepit;
    ActivityResultLauncher launcherTimerRing;
    /**
     * Each callback only changes the timer and redraws; nothing is returned to the caller until
     * save().
     */
    private void registerLaunchers() {
        launcherTimerRepit = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // An empty "time" means no days were selected, so the previous weekDay is kept
                // rather than cleared; so is it when the system's back returned no data.
                if (result.getData() != null && !"".equals(result.getData().getStringExtra("time"))) {
                    timer.weekDay = result.getData().getStringExtra("time");
                    initView();
                }
            }
        });
        launcherTimerRing = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // Defaults to ring 0 when the extra is absent; without data (the system's back)
                // the ring is kept.
                if (result.getData() != null) {
                    timer.ringingType = result.getData().getIntExtra("ringingType", 0);
                }
                initView();
            }
        });
    }

    private void save() {
        // At least one of the two kinds must be chosen. Otherwise a toast is shown and the screen
        // stays open.
        if (!timer.sys && !timer.medicine) {
            Toast.makeText(this, R.string.sys_medicine_one, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The caller receives the whole timer, serialized by Gson under the same "timer" key this
        // screen reads on entry.
        intent.putExtra("timer", new Gson().toJson(timer));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
