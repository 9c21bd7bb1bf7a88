/*
 * Registers an account by email. getCode requests a verification code, saves the session cookie on
 * success and starts a countdown that keeps the button disabled. reg refuses to send until that
 * cookie exists and the email field still holds the address the code was sent to. It then posts
 * the hashed password, code and email, and closes the screen shortly after success.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUserLoginVo;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.net.util.SessionUtil;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityRegBinding;

public class RegActivity extends AppCompatActivity {

    private ActivityRegBinding binding;
    /**
     * Message id for the once-a-second countdown tick.
     */
    final int WATH_CODE = 0x001;
    /**
     * Seconds left on the code button; getCode sets 100 and each tick subtracts one.
     */
    int code_down = 0;
    /**
     * Session cookie saved once a code was sent; reg stops while it is null or empty.
     */
    private String headerStr;
    /**
     * Address the code was requested for, compared with the current field in reg.
     */
    private String email;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements before showing. Starting from 100, the first tick shows 99s and
            // the 99th ends at 0, restoring the label and re-enabling the button about 98 seconds
            // after the first tick.
            if (msg.what == WATH_CODE) {
                code_down--;
                if (code_down > 0) {
                    binding.getCodeTv.setText(code_down + "s");
                    handler.sendEmptyMessageDelayed(WATH_CODE,1000);
                } else {
                    binding.getCodeTv.setText(R.string.get_code);
                    binding.getCodeTv.setClickable(true);
                    binding.getCodeTv.setEnabled(true);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
        binding.regTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reg();
            }
        });
        binding.backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegActivity.this.finish();
            }
        });

    }

    /**
     * Checks in order: a code was requested, the email is unchanged, the password has at least 8
     * characters. The first failing check shows a toast and stops; the code field itself is not
     * checked.
     */
    private void reg() {
        if (headerStr == null || "".equals(headerStr)) {
            Toast.makeText(this, R.string.verification_code_first, Toast.LENGTH_LONG).show();
            return;
        }
        String email = binding.emailEt.getText().toString().trim();
        if (!email.equals(this.email)) {
            Toast.makeText(this, R.string.email_changed, Toast.LENGTH_LONG).show();
            return;
        }
        String pwd = binding.pwdEt.getText().toString().trim();
        String code = binding.codeEt.getText().toString().trim();
        if (pwd.length() < 8) {
            Toast.makeText(this, R.string.pwd_must_max_8, Toast.LENGTH_LONG).show();
            return;
        }
        ClientUserLoginVo clientUserVo = new ClientUserLoginVo();
        // Only the sha256Up digest of the password is sent, never the typed text.
        clientUserVo.password = EncryptionUtil.sha256Up(pwd.trim());
        clientUserVo.code = code.trim();
        clientUserVo.contactKey = email.trim();
        NetDataAuth netData = new NetDataAuth();
        netData.regWithAll(clientUserVo, new AbsRequestBack<JsonElement>() {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                Toast.makeText(RegActivity.this, R.string.reg_secc, Toast.LENGTH_LONG).show();
                // Finishes one second after the success toast. A failed request leaves the form as
                // it is.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RegActivity.this.finish();
                    }
                },1000);
            }
        });

    }

    private void getCode() {
        // The button is disabled before the request so repeated taps cannot ask for a second code.
        // Failure re-enables it; success hands it to the countdown.
        code_down = 100;
        binding.getCodeTv.setClickable(false);
        binding.getCodeTv.setEnabled(false);

        email = binding.emailEt.getText().toString().trim();
        NetDataAuth netDataAuth = new NetDataAuth();
        netDataAuth.getCode(email.trim(), new AbsRequestBack<String>() {

            @Override
            public void requestSuccessBack(String backData) {
                super.requestSuccessBack(backData);
                // Captures the cookie right after the code request succeeds; this value is what
                // later unlocks reg.
                headerStr = SessionUtil.getCookie();
                handler.sendEmptyMessage(WATH_CODE);
                Toast.makeText(RegActivity.this, R.string.get_code_secc, Toast.LENGTH_LONG).show();
            }

            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                binding.getCodeTv.setClickable(true);
                binding.getCodeTv.setEnabled(true);
            }
        });
    }
}
