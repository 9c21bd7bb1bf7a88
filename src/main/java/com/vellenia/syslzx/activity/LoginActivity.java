/*
 * Signs in with a typed e-mail and password or with the fixed visitor account. Both go through
 * login, which checks for empty input, sends the SHA-256 hash of the password and, on success,
 * hands over to StartActivity.goUserScreen. Registration and the password reset open their own
 * screens on top, so going back returns here.
 */
package com.vellenia.syslzx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.util.EncryptionUtil;
import com.vellenia.syslzx.R;
import com.vellenia.syslzx.databinding.ActivityLoginBinding;

/**
 * Sign-in with e-mail and password (hashed as RegActivity hashes it), or as a visitor with the
 * demo account; links to registration and to the password reset.
 */
public class LoginActivity extends AppCompatActivity {
    /** The demo account that MainActivity treats apart. */
    static final String VISITOR_EMAIL = "demo@mail.example";
    /**
     * Goes through the same hashing as a typed password.
     */
    static final String VISITOR_PWD = "demo12345";

    private ActivityLoginBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so spaces around the password are not part of it,
                // matching the trim in ForgetActivity when a password is set.
                login(binding.emailEt.getText().toString().trim(), binding.pwdEt.getText().toString().trim());
            }
        });
        binding.visitorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(VISITOR_EMAIL, VISITOR_PWD);
            }
        });
        binding.regTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegActivity.class));
            }
        });
        binding.forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
            }
        });
    }

    private void login(String email, String pwd) {
        // An empty field stops the request with a toast. No length rule applies at sign-in.
        if ("".equals(email) || "".equals(pwd)) {
            Toast.makeText(this, R.string.input_is_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // A failure keeps this screen; AbsRequestBack shows its text.
        new NetDataAuth().loginWithPwd(email, EncryptionUtil.sha256Up(pwd), new AbsRequestBack<String>() {
            @Override
            public void requestSuccessBack(String backData) {
                super.requestSuccessBack(backData);
                StartActivity.goUserScreen(LoginActivity.this);
            }
        });
    }
}
