/*
 * Shows the shared blood pressure records from DataLoadUtil.allDatas as a ListView grouped by day.
 * The first loadData runs 100 ms after onCreateView, and a registered callback reloads on each
 * data change. With ten or more records, the first ten show at once and the whole list about a
 * second later. Each row gets its time, pressures in the inherited unit, heart rate and a level
 * background from BloodPressure.getlevelColor. isSameDate on the previous and next rows decides
 * whether the date header and the connecting views show, and showValue redraws rows after a unit
 * change.
 */
package com.vellenia.syslzx.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.FragmentListBinding;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ListFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ListFragment";

    private String mParam1;
    private String mParam2;

    private FragmentListBinding binding;
    private ListAdaper listAdaper;
    /**
     * Formats the date header text and also decides, in isSameDate, which records share a day.
     */
    SimpleDateFormat simpleDateFormat;
    /**
     * Formats each row's time column.
     */
    SimpleDateFormat simpleDateFormatHHmm;

    DataLoadUtil.DataLoadCallback callback = new DataLoadUtil.DataLoadCallback() {
        // The passed list is ignored; loadData rereads DataLoadUtil.allDatas.
        @Override
        public void allDatasChange(List<BloodPressure> datas) {
            loadData();
        }
    };

    /**
     * Private copy read by the adapter; neighbour lookups in getView index into it, so its order
     * sets the day grouping.
     */
    private List<BloodPressure> list = new ArrayList<>();
    public ListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ListFragment.
     */
    public static ListFragment newInstance(String param1, String param2) {
        ListFragment fragment = new ListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showValue() {
        try {
            // Before onCreateView the adapter is null; the exception is swallowed and the first
            // load later draws in the current unit.
            listAdaper.notifyDataSetChanged();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentListBinding.inflate(inflater);

        simpleDateFormat = new SimpleDateFormat(getString(R.string.yyyymmdd));
        simpleDateFormatHHmm = new SimpleDateFormat(getString(R.string.hhmm));
        listAdaper = new ListAdaper();
        binding.listview.setAdapter(listAdaper);
        // The first fill runs on the UI thread 100 ms after the view is created.
        binding.listview.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },100);

        DataLoadUtil.addDataLoadCallback(callback);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        DataLoadUtil.removeDataLoadCallback(callback);
        super.onDestroy();
    }

    /**
     * Example: with 25 records, the first 10 rows and their day headers appear at once and all 25
     * about a second later. Fewer than 10 records are all copied at once and no thread starts.
     */
    private void loadData() {
        list.clear();
        if(DataLoadUtil.allDatas.size()<10) {
            list.addAll(DataLoadUtil.allDatas);
            listAdaper.notifyDataSetChanged();
        }
        else{
            list.addAll(DataLoadUtil.allDatas.subList(0,10));
            listAdaper.notifyDataSetChanged();
            // The thread only waits; the refill is posted to the list view so the list and adapter
            // change on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {
                    }
                    binding.listview.post(new Runnable() {
                        @Override
                        public void run() {
                            // The whole shared list as it is when this runs, not when the thread
                            // started, so a second load or a shorter list adds no rows twice.
                            list.clear();
                            list.addAll(DataLoadUtil.allDatas);
                            listAdaper.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Returns false when there is no neighbouring record. Two records share a day when their local
     * dates, as the header shows them, match.
     */
    private boolean isSameDate(BloodPressure bloodPressure,BloodPressure neighbour){
        // A null neighbour counts as a different day, so the first row always shows its header and
        // the last row always counts as last of its day.
        if(neighbour==null)
            return false;
        Log.e(TAG, "isSameDate: " +simpleDateFormat.format(bloodPressure.getCreateTime())+bloodPressure.getCreateTime().getTime()/DateUtils.DAY_IN_MILLIS+"--"
                +simpleDateFormat.format(bloodPressure.getCreateTime())+neighbour.getCreateTime().getTime()/DateUtils.DAY_IN_MILLIS);
        // Only the formatted text is compared, so the result depends on the fields in that pattern
        // and the device time zone.
        return simpleDateFormat.format(bloodPressure.getCreateTime()).equals(simpleDateFormat.format(neighbour.getCreateTime()));
    }

    private class ListAdaper extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            HoldView holdView;
            View ret = null;
            // A new row view stores its holder as the tag and a recycled one hands it back, so the
            // eleven lookups run once per row view.
            if (convertView == null) {
                holdView = new HoldView();
                ret = getLayoutInflater().inflate(R.layout.item_list_fragment, viewGroup, false);
                holdView.level_iv = ret.findViewById(R.id.level_iv);
                holdView.dateTv = ret.findViewById(R.id.date_tv);
                holdView.timeTv = ret.findViewById(R.id.time_tv);
                holdView.highPTv = ret.findViewById(R.id.high_p_tv);
                holdView.lowPTv = ret.findViewById(R.id.low_p_tv);
                holdView.heartRateTv = ret.findViewById(R.id.heart_rate_tv);
                holdView.height_unit = ret.findViewById(R.id.height_unit);
                holdView.low_unit = ret.findViewById(R.id.low_unit);
                holdView.firstV = ret.findViewById(R.id.first_v);
                holdView.bottomV = ret.findViewById(R.id.bottom_v);
                holdView.last_v1_ll = ret.findViewById(R.id.last_v1_ll);
                ret.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
                ret = convertView;
            }

            BloodPressure bloodPressure = list.get(position);
            // Neighbours stay null at the ends: with 3 rows, position 0 has no previous row and
            // position 2 has no next row.
            BloodPressure bloodPressureLast = null;
            if(position!=0)
            bloodPressureLast = list.get(position-1);
            BloodPressure bloodPressureNext = null;
            if(position+1<list.size())
                bloodPressureNext = list.get(position+1);


            holdView.timeTv.setText(simpleDateFormatHHmm.format(bloodPressure.getCreateTime()));
            // mmHg values are cut to whole numbers by intValue, so 128.7 shows as 128. In kPa the
            // text comes from UnitUtil.toKpa, and heart rate stays whole either way.
            if(mmgh) {
                holdView.highPTv.setText("" + bloodPressure.getHighValue().intValue());
                holdView.lowPTv.setText("" + bloodPressure.getLowValue().intValue());
                holdView.heartRateTv.setText("" + bloodPressure.getRate().intValue());
                holdView.height_unit.setText("mmHg");
                holdView.low_unit.setText("mmHg");
            }
            else{
                holdView.highPTv.setText(UnitUtil.toKpa(bloodPressure.getHighValue().floatValue()));
                holdView.lowPTv.setText(UnitUtil.toKpa(bloodPressure.getLowValue().floatValue()));
                holdView.heartRateTv.setText("" + bloodPressure.getRate().intValue());
                holdView.height_unit.setText("kPa");
                holdView.low_unit.setText("kPa");
            }

            // Levels 0 to 4 pick blood_level_1 to blood_level_5; any other value falls back to
            // blood_level_1.
            int level = BloodPressure.getlevelColor(bloodPressure);
            if(level==0)
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_1);
            else if(level==1)
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_2);
            else if(level==2)
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_3);
            else if(level==3)
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_4);
            else if(level==4)
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_5);
            else
                holdView.level_iv.setBackgroundResource(R.drawable.blood_level_1);


            // Example with rows Mon 09:00, Mon 08:00, Sun 20:00, where isSameDate tells Monday
            // from Sunday: row 0 is first of Monday, row 1 is last of Monday but not first, and
            // row 2 is both first and last of Sunday.
            boolean firstOfDay = !isSameDate(bloodPressure, bloodPressureLast)||bloodPressureLast==null;
            holdView.dateTv.setVisibility(firstOfDay? View.VISIBLE:View.GONE);
            holdView.firstV.setVisibility(firstOfDay? View.VISIBLE:View.GONE);
            boolean lastOfDay = !isSameDate(bloodPressure, bloodPressureNext)||bloodPressureNext==null;

            // The header text is set only when the header is shown; a hidden header on a recycled
            // view keeps its old text but is not visible.
            if(firstOfDay)//第一个
                holdView.dateTv.setText(simpleDateFormat.format(bloodPressure.getCreateTime()));
            // bottomV links rows within a day and is hidden on the day's last row, where
            // last_v1_ll shows instead.
            holdView.bottomV.setVisibility(lastOfDay? View.GONE:View.VISIBLE);
            holdView.last_v1_ll.setVisibility(lastOfDay? View.VISIBLE:View.GONE);
            return ret;
        }




        class HoldView {
            public TextView dateTv,timeTv,highPTv,lowPTv,heartRateTv,height_unit,low_unit;
            public LinearLayout last_v1_ll;
            /**
             * level_iv takes the level drawable; firstV and bottomV only toggle visibility.
             */
            public View level_iv,firstV,bottomV;
        }
    }
}
