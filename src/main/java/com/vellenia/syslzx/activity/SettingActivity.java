/*
 * Settings screen with a back arrow and a single units row that opens SettingUnitActivity; nothing
 * is stored or read here.
 */
package com.vellenia.syslzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivitySettingBinding;

/**
 * 设置: one row, the units.
 */
public class SettingActivity extends AppCompatActivity {
    private ActivitySettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.setting);
        binding.unitLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unit choice itself is made in SettingUnitActivity, and this screen does not
                // listen for its change.
                startActivity(new Intent(SettingActivity.this, SettingUnitActivity.class));
            }
        });
    }
}
