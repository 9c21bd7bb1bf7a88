/*
 * Collects a manual blood pressure reading. The wheel dialog sets the time field, and save checks
 * the three typed numbers, fills a BloodPressure and hands it to NetUtil. The screen closes only
 * after the upload succeeds; a failure keeps the typed values for another try.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityAddBloodBinding;
import com.vellenia.syslzx.dialog.DialogUtil;
import com.vellenia.syslzx.net.bean.BloodPressure;
import com.vellenia.syslzx.utils.NetUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 手动添加血压: systolic, diastolic and pulse typed in mmHg and bpm, the time picked on the wheels
 * (now by default). The reading is uploaded and stored as a measured one is, and the screen closes.
 */
public class AddBloodActivity extends AppCompatActivity {
    private ActivityAddBloodBinding binding;
    /**
     * Holds the moment the screen opened until a pick on the wheels is confirmed.
     */
    private Date time = new Date();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddBloodBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleLayout.titleText.setText(R.string.add_my_blood);
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showTime();
        binding.timeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels open on the current choice, and cancel leaves time as it was.
                DialogUtil.showYyyyMmDdHHmm(AddBloodActivity.this, time, new DialogUtil.DialogCallback<Date>() {
                    @Override
                    public void suerBack(Date date) {
                        time = date;
                        showTime();
                    }

                    @Override
                    public void cancel(Date date) {
                    }
                });
            }
        });
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void showTime() {
        // The format pattern is read from resources on each call, so the label follows the app's
        // language.
        binding.timeTv.setText(new SimpleDateFormat(getString(R.string.yyymmddhhmm)).format(time));
    }

    /** A blank or unparsable field gives -1, which no range takes. */
    private static int value(String text) {
        try {
            // trim lets " 120 " parse. A typed minus sign gives a negative value, which the range
            // check rejects just as it rejects -1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void save() {
        int high = value(binding.hightEt.getText().toString());
        int low = value(binding.lowEt.getText().toString());
        int rate = value(binding.heartEt.getText().toString());
        // The cuff sends each value in one byte, and systolic is always above diastolic.
        if (low <= 0 || high <= low || high > 255 || rate <= 0 || rate > 255) {
            Toast.makeText(this, R.string.must_right_value, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only valid values reach this point. For example, 120 over 80 with a pulse of 72 passes,
        // 80 over 120 fails on high <= low, and 300 fails above 255.
        BloodPressure bloodPressure = new BloodPressure();
        // BloodPressure takes floats, so the ints widen without loss.
        bloodPressure.setHighValue((float) high);
        bloodPressure.setLowValue((float) low);
        bloodPressure.setRate((float) rate);
        bloodPressure.setCreateTime(time);
        // Disabling the button stops a second tap from uploading the same reading while this one
        // is pending; only the failure path turns it back on.
        binding.saveBtn.setEnabled(false);
        binding.saveBtn.setText(R.string.saveing);
        NetUtil.addBloodPressure(bloodPressure, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                // On success the button stays disabled, so no second save can start before the
                // screen closes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void requestFailAlway(String error) {
                // Failures come back on the main thread; only the success is handed on from
                // NetUtil's worker thread.
                binding.saveBtn.setEnabled(true);
                binding.saveBtn.setText(R.string.save);
                Toast.makeText(AddBloodActivity.this, R.string.save_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
