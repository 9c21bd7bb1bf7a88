/*
 * Lets the user choose repeat days from a list and returns them as a comma-separated string of row
 * indices under "time". Taps toggle entries of selectedWeeks, with row 0 and the other rows
 * excluding each other. finish() turns the array into the result, so a result is set on any path
 * that calls it. The screen always starts with nothing selected, since it reads nothing from its
 * intent.
 */
package com.vellenia.syslzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityTimerRepitBinding;

public class TimerRepitActivity extends AppCompatActivity {
    private ActivityTimerRepitBinding binding;

    String[]weeks;
    /**
     * One 0/1 flag per row. Its length of 8 sets the row count, so the weeks array needs at least
     * that many entries.
     */
    int[] selectedWeeks = new int[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerRepitBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.repit_type);


        weeks = getResources().getStringArray(R.array.weeks);
        myAdapter = new MyAdapter();
        binding.listview.setAdapter(myAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, with row 0 set, tapping row 3 sets it and clears row 0. Tapping row
                // 0 afterwards sets it and clears rows 1 to 7.
                selectedWeeks[position] = selectedWeeks[position] == 0 ? 1 : 0;
                // Item 0 and the other items exclude each other
                if (position > 0 && selectedWeeks[position] == 1) {
                    selectedWeeks[0] = 0;
                } else if (position == 0 && selectedWeeks[position] == 1) {
                    for (int j = 1; j < selectedWeeks.length; j++) {
                        selectedWeeks[j] = 0;
                    }
                }
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void finish() {
        String days = "";
        Intent intent = new Intent();
        // Rows 2 and 5 selected give "2,5". Nothing selected gives "", which TimerAddActivity
        // ignores, keeping the previous days.
        for (int i = 0; i < selectedWeeks.length; i++) {
            if (selectedWeeks[i] == 1) {
                days += i + ",";
            }
        }
        if (!"".equals(days)) {
            days = days.substring(0, days.length() -1);
        }
        intent.putExtra("time", days);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private MyAdapter myAdapter;
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedWeeks.length;
        }

        @Override
        public Object getItem(int position) {
            return selectedWeeks[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_timer_repit, parent, false);
            TextView weekdayTextView = view.findViewById(R.id.week_day_tv);
            weekdayTextView.setText(weeks[position]);
            // The mark shows for any flag other than 0, so it follows the toggles made in the
            // click listener.
            view.findViewById(R.id.selected_iv).setVisibility(selectedWeeks[position] == 0 ? View.GONE : View.VISIBLE);

            return view;
        }
    }
}
