/*
 * Lists the help questions from the help_arr resource and opens HelpContentActivity for the tapped
 * one, passing its index as "position". HelpContentActivity reads the same array and indexes its
 * own answers the same way, so the order of help_arr links each question to its answer.
 */
package com.vellenia.syslzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityHelpListBinding;
import com.vellenia.syslzx.databinding.ItemHelpBinding;

/**
 * 帮助: the questions of help_arr; a tap opens its answer.
 */
public class HelpListActivity extends AppCompatActivity {
    private ActivityHelpListBinding binding;
    private String[] questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHelpListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.help_title);

        // Loaded before the adapter is set, since getCount and getView read it.
        questions = getResources().getStringArray(R.array.help_arr);
        binding.listview.setAdapter(new MyAdapter());
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HelpListActivity.this, HelpContentActivity.class);
                // The row index is the only key, so reordering help_arr without also reordering
                // CONTENTS in HelpContentActivity would pair titles with the wrong answers.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return questions.length;
        }

        @Override
        public Object getItem(int position) {
            return questions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is rebound instead of inflated again.
            ItemHelpBinding itemBinding = convertView == null
                    ? ItemHelpBinding.inflate(getLayoutInflater(), parent, false)
                    : ItemHelpBinding.bind(convertView);
            itemBinding.contentTv.setText(questions[position]);
            return itemBinding.getRoot();
        }
    }
}
