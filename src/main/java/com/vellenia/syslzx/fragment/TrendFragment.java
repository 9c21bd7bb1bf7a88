/*
 * Draws three trend charts for one of four time ranges chosen by tab buttons: pressure by date,
 * heart rate by date, and pressure by time of day. The chosen range lives only in the buttons'
 * selected state. loadData reads that state each time and pulls the matching day counts and lists
 * from static fields of DataLoadUtil, building axis labels from the current date. loadData runs
 * shortly after the view is created, on each tab change, when DataLoadUtil reports new data
 * through the registered callback, and from showValue. testSetValue instead fills the charts with
 * random points every second.
 */
package com.vellenia.syslzx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.bean.TrendBlood;
import com.vellenia.syslzx.databinding.FragmentTrendBinding;
import com.vellenia.syslzx.dialog.DialogUtil;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrendFragment extends BaseFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private FragmentTrendBinding binding;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TrendFragment.
     */
    public static TrendFragment newInstance(String param1, String param2) {
        TrendFragment fragment = new TrendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showValue() {
        // Any exception from loadData is caught and dropped, for example when binding is still
        // null before onCreateView. The charts then simply keep their previous state.
        try{
            loadData();
        }catch (Exception e){
        }
    }

    /**
     * Fragments must keep a public no-argument constructor so the system can recreate them.
     * Arguments go through newInstance instead.
     */
    public TrendFragment() {
        // Required empty public constructor
    }

    private List<BloodPressure> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentTrendBinding.inflate(inflater);
        binding.latelyBtn.setOnClickListener(this);
        binding.weekBtn.setOnClickListener(this);
        binding.mouthBtn.setOnClickListener(this);
        binding.yearBtn.setOnClickListener(this);
        // The recent tab starts selected, so the first loadData draws that range.
        binding.latelyBtn.setSelected(true);
        binding.latelyBtn.getPaint().setFakeBoldText(true);
        // The first draw is posted 100 ms after the view is built rather than run at once.
        binding.latelyBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment was left within the 100 ms.
                if (isAdded()) loadData();
            }
        }, 100);
        binding.zoomBlood.setOnClickListener(this);
        binding.zoomHeart.setOnClickListener(this);
        // Each allDatasChange from DataLoadUtil redraws whichever range is selected.
        DataLoadUtil.addDataLoadCallback(callback);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Removes the data listener that onCreateView adds.
        DataLoadUtil.removeDataLoadCallback(callback);
        super.onDestroy();
    }

    /**
     * The formatters are built lazily in loadData, because getString needs the fragment to be
     * attached.
     */
    SimpleDateFormat sdfMMdd, sdfMMyyyy, sdfYyyy, sdfDd, sdfMM;
    DataLoadUtil.DataLoadCallback callback = new DataLoadUtil.DataLoadCallback() {
        @Override
        public void allDatasChange(List<BloodPressure> datas) {
            loadData();
        }
    };

    private void loadData() {
        // Only sdfMMdd is checked, since all five are assigned together in this block.
        if (sdfMMdd == null) {
            sdfMMdd = new SimpleDateFormat(getString(R.string.mmdd));
            sdfMMyyyy = new SimpleDateFormat(getString(R.string.f_mm));
            sdfYyyy = new SimpleDateFormat(getString(R.string.f_yyyy));
            sdfDd = new SimpleDateFormat(getString(R.string.f_dd));
            sdfMM = new SimpleDateFormat(getString(R.string.f_mm));
        }
        // The recent range shows at most the last 7 entries of lastDayDatas on a 7-slot chart.
        // With 10 entries, subList(3, 10) keeps entries 3 to 9.
        if (binding.latelyBtn.isSelected()) {
            String unit = mmgh ? "mmHg" : "kPa";
            List<TrendBlood> showList = new ArrayList<>();
            if (DataLoadUtil.lastDayDatas.size() <= 7) {
                showList.addAll(DataLoadUtil.lastDayDatas);
            } else {
                showList.addAll(DataLoadUtil.lastDayDatas.subList(
                        DataLoadUtil.lastDayDatas.size() - 7, DataLoadUtil.lastDayDatas.size()));
            }
            binding.dateTrend.setDateType(0, false);
            binding.dateTrend.setValue(7, showList, unit, null);

            binding.heartTrend.setDateType(0, false);
            // The heart chart takes the same entries as the pressure chart, labelled "bmp".
            binding.heartTrend.setValue(7, showList, "bmp", null);

            unit = !mmgh ? "kPa" : "mmHg";
            // The time-of-day chart has 24 * 60 = 1440 slots, one per minute of a day, with hour
            // labels from the hour_0_12_24 array.
            binding.timeTrend.setDateType(0, true);
            binding.timeTrend.setValue(24 * 60, DataLoadUtil.lastTimeDatas, unit,
                    getResources().getStringArray(R.array.hour_0_12_24));
        } else if (binding.weekBtn.isSelected()) {
            String unit = mmgh ? "mmHg" : "kPa";
            Calendar calendar = Calendar.getInstance();
            // Labels run for 7 days, from 6 days ago through today. The first label and any Monday
            // (Date.getDay() == 1) use sdfMMdd, and other days use sdfDd. If today is Thursday,
            // the labels go Fri(MMdd), Sat, Sun, Mon(MMdd), Tue, Wed, Thu.
            calendar.add(Calendar.DAY_OF_YEAR, -6);
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                if (i == 0 || calendar.getTime().getDay() == 1) {
                    strings.add(sdfMMdd.format(calendar.getTime()));
                } else {
                    strings.add(sdfDd.format(calendar.getTime()));
                }
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
            // The chart takes labels as an array, so the list is copied into one of matching size.
            String[] values = new String[strings.size()];
            strings.toArray(values);
            binding.dateTrend.setDateType(1, false);
            binding.dateTrend.setValue(DataLoadUtil.weekDays, DataLoadUtil.weekDayDatas, unit, values);

            binding.heartTrend.setDateType(1, false);
            binding.heartTrend.setValue(DataLoadUtil.weekDays, DataLoadUtil.weekDayDatas, "bmp", values);


            unit = !mmgh ? "kPa" : "mmHg";
            binding.timeTrend.setDateType(1, true);
            binding.timeTrend.setValue(24 * 60, DataLoadUtil.weekTimeDatas, unit,
                    getResources().getStringArray(R.array.hour_0_12_24));
        } else if (binding.mouthBtn.isSelected()) {
            String unit = mmgh ? "mmHg" : "kPa";
            Calendar calendar = Calendar.getInstance();
            // The labels are passed oldest first: one month back, the center, today.
            String today = sdfMMdd.format(calendar.getTime());
            calendar.add(Calendar.MONTH, -1);
            String monthAgo = sdfMMdd.format(calendar.getTime());
            // The center label is one month back plus 15 days. From 20 March in a non-leap year
            // that gives 20 February, then 7 March.
            calendar.add(Calendar.DAY_OF_YEAR, 15);
            String center = sdfMMdd.format(calendar.getTime());
            binding.dateTrend.setDateType(2, false);
            binding.dateTrend.setValue(DataLoadUtil.mouthDays, DataLoadUtil.mouthDayDatas, unit, new String[]{monthAgo, center, today});


            binding.heartTrend.setDateType(2, false);
            binding.heartTrend.setValue(DataLoadUtil.mouthDays, DataLoadUtil.mouthDayDatas, "bmp", new String[]{monthAgo, center, today});

            unit = !mmgh ? "kPa" : "mmHg";
            binding.timeTrend.setDateType(2, true);
            binding.timeTrend.setValue(24 * 60, DataLoadUtil.mouthTimeDatas, unit,
                    getResources().getStringArray(R.array.hour_0_12_24));
        } else if (binding.yearBtn.isSelected()) {
            String unit = mmgh ? "mmHg" : "kPa";
            Calendar calendar = Calendar.getInstance();
            // The first year label is one year back, shown as sdfMMyyyy with a second line from
            // sdfYyyy. Four more labels follow at 3-month steps.
            calendar.add(Calendar.YEAR, -1);
            String p_1 = sdfMMyyyy.format(calendar.getTime());

            p_1 = p_1 + "\r\n" + sdfYyyy.format(calendar.getTime());

            calendar.add(Calendar.MONTH, 3);
            String p_2;
            // getMonth is zero-based, so values below 3 mean January to March. Only those labels
            // add the year line. Starting from 15 August this gives Aug with year, Nov, Feb with
            // year, May, Aug.
            if (calendar.getTime().getMonth() < 3) {
                p_2 = sdfMMyyyy.format(calendar.getTime())
                        + "\r\n" + sdfYyyy.format(calendar.getTime());
            } else {
                p_2 = sdfMM.format(calendar.getTime());
            }

            calendar.add(Calendar.MONTH, 3);
            String p_3;
            if (calendar.getTime().getMonth() < 3) {
                p_3 = sdfMMyyyy.format(calendar.getTime())
                        + "\r\n" + sdfYyyy.format(calendar.getTime());
            } else {
                p_3 = sdfMM.format(calendar.getTime());
            }

            calendar.add(Calendar.MONTH, 3);
            String p_4;
            if (calendar.getTime().getMonth() < 3) {
                p_4 = sdfMMyyyy.format(calendar.getTime())
                        + "\r\n" + sdfYyyy.format(calendar.getTime());
            } else {
                p_4 = sdfMM.format(calendar.getTime());
            }

            calendar.add(Calendar.MONTH, 3);
            String p_5;
            if (calendar.getTime().getMonth() < 3) {
                p_5 = sdfMMyyyy.format(calendar.getTime())
                        + "\r\n" + sdfYyyy.format(calendar.getTime());
            } else {
                p_5 = sdfMM.format(calendar.getTime());
            }

            binding.dateTrend.setDateType(3, false);
            // The year chart has a slot per day from one year back through today.
            binding.dateTrend.setValue(DataLoadUtil.yearDays, DataLoadUtil.yearDayDatas, unit, new String[]{
                    p_1, p_2, p_3, p_4, p_5
            });


            binding.heartTrend.setDateType(3, false);
            binding.heartTrend.setValue(DataLoadUtil.yearDays, DataLoadUtil.yearDayDatas, "bmp", new String[]{
                    p_1, p_2, p_3, p_4, p_5
            });
            unit = !mmgh ? "kPa" : "mmHg";
            binding.timeTrend.setDateType(3, true);
            binding.timeTrend.setValue(24 * 60, DataLoadUtil.yearTimeDatas, unit,
                    getResources().getStringArray(R.array.hour_0_12_24));
        }
    }

    /**
     * Fills all three charts with random points. It posts itself again after 1000 ms before
     * building data, so once called it repeats every second.
     */
    private void testSetValue() {
        binding.latelyBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                testSetValue();
            }
        }, 1000);
        int count;
        ArrayList<TrendBlood> trends = new ArrayList<>();
        {
            // Each of 12 slots is skipped about 40% of the time. high1 falls in 100..159 and low1
            // in 50..109, since (int)(60 * random) gives 0..59. Even slots add a second high, and
            // slots divisible by 2 or 3 add a second low.
            count = 12;
            for (int i = 0; i < count; i++) {
                if (Math.random() < 0.4) {
                    continue;
                }
                TrendBlood trend = new TrendBlood();
                trends.add(trend);
                trend.index = i;
                trend.high1 = 100 + (int) (60 * Math.random());
                trend.low1 = 50 + (int) (60 * Math.random());
                if (i % 2 == 0) {
                    trend.high2 = 100 + (int) (60 * Math.random());
                }
                if (i % 3 == 0 || i % 2 == 0) {
                    trend.low2 = 50 + (int) (60 * Math.random());
                }
            }
            binding.dateTrend.setValue(count, trends, "mmHg", null);
        }
        {
            ArrayList<TrendBlood> rates = new ArrayList<>();
            count = 12;
            for (int i = 0; i < count; i++) {
                if (Math.random() < 0.4) {
                    continue;
                }
                TrendBlood trend = new TrendBlood();
                rates.add(trend);
                trend.index = i;
                // Heart rates fall in 50..149.
                trend.rate1 = 50 + (int) (100 * Math.random());
            }
            binding.heartTrend.setValue(count, rates, "bmp", null);
        }
        {
            trends.clear();
            // About 5% of the 1440 minute slots are kept, roughly 72 points.
            count = 24 * 60;
            for (int i = 0; i < count; i++) {
                if (Math.random() < 0.95) {
                    continue;
                }
                TrendBlood trend = new TrendBlood();
                trends.add(trend);
                trend.index = i;
                trend.high1 = 100 + (int) (60 * Math.random());
                trend.low1 = 50 + (int) (60 * Math.random());
                if (i % 2 == 0) {
                    trend.high2 = 100 + (int) (60 * Math.random());
                }
                if (i % 3 == 0 || i % 2 == 0) {
                    trend.low2 = 50 + (int) (60 * Math.random());
                }
            }
            binding.timeTrend.setValue(24 * 60, trends, "mmHg", null);
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab case returns early when its tab is already selected, which avoids a redundant
        // redraw. Otherwise it selects and bolds only that tab, clears the others and reloads.
        switch (v.getId()) {
            case R.id.lately_btn:
                if(binding.latelyBtn.isSelected()){
                    return;
                }
                binding.latelyBtn.setSelected(true);
                binding.weekBtn.setSelected(false);
                binding.mouthBtn.setSelected(false);
                binding.yearBtn.setSelected(false);
                binding.latelyBtn.getPaint().setFakeBoldText(true);
                binding.weekBtn.getPaint().setFakeBoldText(false);
                binding.mouthBtn.getPaint().setFakeBoldText(false);
                binding.yearBtn.getPaint().setFakeBoldText(false);
                loadData();
                break;
            case R.id.mouth_btn:
                if(binding.mouthBtn.isSelected()){
                    return;
                }
                binding.latelyBtn.setSelected(false);
                binding.weekBtn.setSelected(false);
                binding.mouthBtn.setSelected(true);
                binding.yearBtn.setSelected(false);
                binding.latelyBtn.getPaint().setFakeBoldText(false);
                binding.weekBtn.getPaint().setFakeBoldText(false);
                binding.mouthBtn.getPaint().setFakeBoldText(true);
                binding.yearBtn.getPaint().setFakeBoldText(false);
                loadData();
                break;
            case R.id.week_btn:
                if(binding.weekBtn.isSelected()){
                    return;
                }
                binding.latelyBtn.setSelected(false);
                binding.weekBtn.setSelected(true);
                binding.mouthBtn.setSelected(false);
                binding.yearBtn.setSelected(false);
                binding.latelyBtn.getPaint().setFakeBoldText(false);
                binding.weekBtn.getPaint().setFakeBoldText(true);
                binding.mouthBtn.getPaint().setFakeBoldText(false);
                binding.yearBtn.getPaint().setFakeBoldText(false);
                loadData();
                break;
            case R.id.year_btn:
                if(binding.yearBtn.isSelected()){
                    return;
                }
                binding.latelyBtn.setSelected(false);
                binding.weekBtn.setSelected(false);
                binding.mouthBtn.setSelected(false);
                binding.yearBtn.setSelected(true);
                binding.latelyBtn.getPaint().setFakeBoldText(false);
                binding.weekBtn.getPaint().setFakeBoldText(false);
                binding.mouthBtn.getPaint().setFakeBoldText(false);
                binding.yearBtn.getPaint().setFakeBoldText(true);
                loadData();
                break;
            case R.id.zoom_blood:
                // The zoom buttons open the enlarged trend dialog: true for the blood-pressure
                // chart, false for the heart-rate chart.
                DialogUtil.showTrendView(getActivity(), true);
                break;
            case R.id.zoom_heart:
                DialogUtil.showTrendView(getActivity(), false);
                break;
            default:
                break;
        }
    }
}
