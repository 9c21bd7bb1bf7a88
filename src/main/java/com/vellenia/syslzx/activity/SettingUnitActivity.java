/*
 * Shows three two-way unit choices (pressure, length, weight), each restored from storage into a
 * pair of radio buttons where the second button shows the opposite of the first. All checked
 * states are set before any listener is attached, so restoring the screen writes nothing back and
 * notifies no one. Only the first button of each pair has a listener; it stores the new choice,
 * and only the pressure choice also reaches other screens.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.App;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivitySettingUnitBinding;
import com.vellenia.syslzx.utils.SPUtil;
import com.vellenia.syslzx.utils.SharedPreUtil;

/**
 * 单位: mmHg/kPa, cm/feet, kg/lbs. Each choice is stored at once; the pressure unit is also told
 * to the open screens (App.untiChangeNotifySet), while the profile reads "cm" and "kg" when it opens.
 */
public class SettingUnitActivity extends AppCompatActivity {
    private ActivitySettingUnitBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingUnitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The back arrow closes the screen; nothing is pending, because each choice was already
        // stored when it was made.
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.unit);

        boolean mmhg = SPUtil.getMmhg();
        binding.unitMmhg.setChecked(mmhg);
        binding.unitKpa.setChecked(!mmhg);
        // With nothing stored the default true selects cm, and the same holds for kg below.
        boolean cm = SharedPreUtil.getBoolean("cm", true);
        binding.unitCm.setChecked(cm);
        binding.unitFeet.setChecked(!cm);
        boolean kg = SharedPreUtil.getBoolean("kg", true);
        binding.unitKg.setChecked(kg);
        binding.unitLbs.setChecked(!kg);

        // Each pair is one RadioGroup, so the first button's state is the choice.
        binding.unitMmhg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // false here means kPa is now selected.
                SPUtil.setMmhg(isChecked);
                // Every registered notifier gets the new flag, so screens that are already open
                // can redraw their values in the new unit.
                for (App.UntiChangeNotify notify : App.untiChangeNotifySet) {
                    notify.mmHgChange(isChecked);
                }
            }
        });
        binding.unitCm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreUtil.putBoolean("cm", isChecked);
            }
        });
        binding.unitKg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreUtil.putBoolean("kg", isChecked);
            }
        });
    }
}
