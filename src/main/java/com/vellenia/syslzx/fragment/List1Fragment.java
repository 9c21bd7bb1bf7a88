/*
 * Shows the shared blood pressure records from DataLoadUtil.allDatas as a flat ListView, one row
 * each with time, high and low pressure, heart rate and unit labels. onCreateView creates the date
 * format and adapter, schedules the first loadData 100 ms later and registers a callback so each
 * data change reloads the rows; onDestroy unregisters it. loadData fills a private copy, showing
 * at most ten records at once and the whole list about a second later when there are ten or more.
 * The inherited unit flag picks mmHg or kPa text, and showValue redraws the rows when it changes.
 */
package com.vellenia.syslzx.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.FragmentListBinding;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.DataLoadUtil;
import com.vellenia.syslzx.utils.UnitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class List1Fragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ListFragment";

    private String mParam1;
    private String mParam2;

    private FragmentListBinding binding;
    private ListAdaper listAdaper;
    /**
     * Built in onCreateView from the R.string.yyyymmddhhmm pattern, so rows can only be drawn
     * after that.
     */
    SimpleDateFormat simpleDateFormat;

    /**
     * The list passed in is ignored; loadData rereads DataLoadUtil.allDatas itself.
     */
    DataLoadUtil.DataLoadCallback callback = new DataLoadUtil.DataLoadCallback() {
        @Override
        public void allDatasChange(List<BloodPressure> datas) {
            loadData();
        }
    };

    /**
     * Private copy the adapter reads, so the row count changes only when loadData or its delayed
     * refill updates it and calls notifyDataSetChanged.
     */
    private List<BloodPressure> list = new ArrayList<>();
    public List1Fragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment List1Fragment.
     */
    public static List1Fragment newInstance(String param1, String param2) {
        List1Fragment fragment = new List1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showValue() {
        // Before onCreateView the adapter is null; the exception is swallowed and the first load
        // later draws the rows in the current unit.
        try {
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

        simpleDateFormat = new SimpleDateFormat(getString(R.string.yyyymmddhhmm));
        listAdaper = new ListAdaper();
        binding.listview.setAdapter(listAdaper);
        // The first fill runs on the UI thread 100 ms after the view is created rather than inside
        // onCreateView.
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
     * Example: with 25 records, rows 1 to 10 appear at once and all 25 about one second later;
     * with 7 records all 7 appear at once and no thread starts.
     */
    private void loadData() {
        list.clear();
        // Exactly 10 records take the else branch, where subList(0,10) already covers them and the
        // refill shows the same rows.
        if(DataLoadUtil.allDatas.size()<10) {
            list.addAll(DataLoadUtil.allDatas);
            listAdaper.notifyDataSetChanged();
        }
        else{
            list.addAll(DataLoadUtil.allDatas.subList(0,10));
            listAdaper.notifyDataSetChanged();
            // The thread only waits; the refill itself is posted to the list view so the list and
            // adapter are touched on the UI thread.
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
                            // The whole shared list is read when this runs, so it reflects the list
                            // at that moment, and a second load or a shorter list adds no rows twice.
                            list.clear();
                            list.addAll(DataLoadUtil.allDatas);
                            listAdaper.notifyDataSetChanged();
                        }
                    });
                }
            }).start();
        }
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
            // A new row view gets its holder as the tag and a recycled view hands it back, so
            // findViewById runs once per row view.
            if (convertView == null) {
                holdView = new HoldView();
                ret = getLayoutInflater().inflate(R.layout.item_list_fragment1, viewGroup, false);
                holdView.timeTv = ret.findViewById(R.id.time_tv);
                holdView.highPTv = ret.findViewById(R.id.high_p_tv);
                holdView.lowPTv = ret.findViewById(R.id.low_p_tv);
                holdView.heartRateTv = ret.findViewById(R.id.heart_rate_tv);
                holdView.height_unit = ret.findViewById(R.id.height_unit);
                holdView.low_unit = ret.findViewById(R.id.low_unit);
                ret.setTag(holdView);
            } else {
                holdView = (HoldView) convertView.getTag();
                ret = convertView;
            }

            BloodPressure bloodPressure = list.get(position);
            holdView.timeTv.setText(simpleDateFormat.format(bloodPressure.getCreateTime()));
            // mmHg values are cut to whole numbers by intValue, so 128.7 shows as 128. The kPa
            // branch takes its text from UnitUtil.toKpa, and heart rate stays a whole number
            // either way.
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
            return ret;
        }

        /**
         * Caches the row's six text views so a recycled row skips the lookups.
         */
        class HoldView {
            public TextView timeTv,highPTv,lowPTv,heartRateTv,height_unit,low_unit;
        }
    }
}
