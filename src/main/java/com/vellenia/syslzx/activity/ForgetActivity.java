/*
 * Resets a password in two steps. getCode asks the server to e-mail a code and, on success, starts
 * a countdown of one tick per second on a main-thread Handler that keeps the code button disabled.
 * update checks the fields, sends the e-mail, the SHA-256 hash of the new password and the code,
 * and closes the screen on success.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityForgetBinding;

/**
 * Password reset: request an e-mail code, then set a new password (hashed as RegActivity hashes
 * it) with that code.
 */
public class ForgetActivity extends AppCompatActivity {

    private ActivityForgetBinding binding;
    /**
     * The one message code the handler acts on.
     */
    final int WATH_CODE = 0x001;
    /**
     * Seconds left before another code can be requested.
     */
    int code_down = 0;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message takes one second off. Starting from 100, the first tick shows "99s",
            // and the 99th brings the count to 0, which restores the label and enables the button
            // about 99 seconds after the code was sent.
            if (msg.what == WATH_CODE) {
                code_down--;
                if (code_down > 0) {
                    binding.getCodeTv.setText(code_down + "s");
                    handler.sendEmptyMessageDelayed(WATH_CODE, 1000);
                } else {
                    binding.getCodeTv.setText(R.string.get_code);
                    binding.getCodeTv.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityForgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        binding.updateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the countdown does not write to the views of a destroyed
        // screen.
        handler.removeMessages(WATH_CODE);
    }

    private void getCode() {
        String email = binding.emailEt.getText().toString().trim();
        if ("".equals(email)) {
            Toast.makeText(this, R.string.input_is_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // The button is disabled before the request, so repeated taps cannot send several; the
        // countdown starts only once the server accepts.
        code_down = 100;
        binding.getCodeTv.setEnabled(false);
        new NetDataAuth().getCode(email, new AbsRequestBack<String>() {
            @Override
            public void requestSuccessBack(String backData) {
                super.requestSuccessBack(backData);
                handler.sendEmptyMessage(WATH_CODE);
                Toast.makeText(ForgetActivity.this, R.string.get_code_secc, Toast.LENGTH_LONG).show();
            }

            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                // A failed request enables the button again at once, with no countdown.
                binding.getCodeTv.setEnabled(true);
            }
        });
    }

    private void update() {
        String email = binding.emailEt.getText().toString().trim();
        String code = binding.codeEt.getText().toString().trim();
        String pwd = binding.pwdEt.getText().toString().trim();
        // An empty password is not caught here but by the length check below.
        if ("".equals(email) || "".equals(code)) {
            Toast.makeText(this, R.string.input_is_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // The same rule as a new password at registration.
        if (pwd.length() < 8) {
            Toast.makeText(this, R.string.pwd_must_max_8, Toast.LENGTH_LONG).show();
            return;
        }
        // Only the hash of the trimmed password is sent. There is no failure override, so
        // AbsRequestBack's own handling applies and the screen stays open.
        new NetDataAuth().passwordReset(email, EncryptionUtil.sha256Up(pwd), code, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                Toast.makeText(ForgetActivity.this, R.string.update_secc, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
