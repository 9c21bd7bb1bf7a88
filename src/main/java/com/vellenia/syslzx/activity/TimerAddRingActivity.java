/*
 * Shows the names from the rings array as a tappable list, marks the chosen one, and reports its
 * index back. The index starts at the caller's ringingType and changes on each tap. finish()
 * writes it into the result, so leaving the screen through finish() returns RESULT_OK with an
 * index.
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
import com.vellenia.syslzx.databinding.ActivityTimerAddRingBinding;

public class TimerAddRingActivity extends AppCompatActivity {
    private ActivityTimerAddRingBinding binding;
    private String[]rings;

    /**
     * Starts at the timer's ring ("ringingType" in the starting intent), so simply leaving the
     * screen keeps it.
     */
    private int selectedRingIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTimerAddRingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        selectedRingIndex = getIntent().getIntExtra("ringingType", 0);

        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleLayout.titleText.setText(R.string.ringring);


        rings = getResources().getStringArray(R.array.rings);
        myAdapter = new MyAdapter();
        binding.listview.setAdapter(myAdapter);
        binding.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; notifyDataSetChanged redraws the rows so the mark
                // moves from the old row to the tapped one.
                selectedRingIndex = position;
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Because the result is set here rather than behind a save button, the title's back image and
     * any other call to finish all deliver the current selection.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("ringingType", selectedRingIndex);
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    private MyAdapter myAdapter;
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rings.length;
        }

        @Override
        public Object getItem(int position) {
            return rings[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the same row layout as the weekday picker. The check image shows only on the
            // row whose position equals selectedRingIndex.
            View view = getLayoutInflater().inflate(R.layout.item_timer_repit, parent, false);
            TextView weekdayTextView = view.findViewById(R.id.week_day_tv);
            weekdayTextView.setText(rings[position]);
            view.findViewById(R.id.selected_iv).setVisibility(selectedRingIndex == position ? View.VISIBLE : View.GONE);

            return view;
        }
    }
}
