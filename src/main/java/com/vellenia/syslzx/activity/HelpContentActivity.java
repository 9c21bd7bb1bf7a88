/*
 * Shows one help answer, chosen by the "position" extra from HelpListActivity. The title is that
 * entry of help_arr and the body is the matching string, except for position 2, which hides the
 * text view and shows a prepared layout block instead.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityHelpContentBinding;

/**
 * The answer to help question "position": the text help_content_0_N, except answer 2, which is
 * the block of two texts and two pictures (help_content_0_2__0/1).
 */
public class HelpContentActivity extends AppCompatActivity {
    /**
     * Indexed by position like help_arr. Slot 2 holds 0 because that answer never reads this
     * array.
     */
    private static final int[] CONTENTS = {R.string.help_content_0_0, R.string.help_content_0_1, 0,
            R.string.help_content_0_3, R.string.help_content_0_4, R.string.help_content_0_5};
    private ActivityHelpContentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpContentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Defaults to the first question when no extra is given.
        int position = getIntent().getIntExtra("position", 0);
        binding.titleLayout.titleText.setText(getResources().getStringArray(R.array.help_arr)[position]);
        if (position == 2) {
            binding.contentTv.setVisibility(View.GONE);
            binding.helpContent02.setVisibility(View.VISIBLE);
        } else {
            binding.contentTv.setText(CONTENTS[position]);
        }
    }
}
