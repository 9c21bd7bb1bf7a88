package com.vellenia.syslzx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAuth;
import com.vellenia.net.bean.ClientUser;
import com.vellenia.syslzx.databinding.ActivityStartBinding;
import com.vellenia.syslzx.utils.NetUtil;
import com.vellenia.ui.dialog.DialogPyUtil;

/**
 * Launcher: the start picture and a countdown, the consent dialog where DialogPyUtil asks it, then
 * a stored session that the server accepts goes on to the user's screens, and none to LoginActivity.
 */
public class StartActivity extends AppCompatActivity {

    private ActivityStartBinding binding;
    final int WATH_DOWN = 0x001;
    /**
     * Seconds shown on the countdown. From 3 it shows 3s, then 2s, 1s and 0s one second apart, and
     * the session check runs at 0, about three seconds after consent.
     */
    int down = 3;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WATH_DOWN) {
                down--;
                binding.downTv.setText(down + "s");
                if (down > 0) {
                    handler.sendEmptyMessageDelayed(WATH_DOWN, 1000);
                } else {
                    checkSession();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.downTv.setText(down + "s");
        // The countdown starts only when the dialog's sure runs. Cancel closes the launcher
        // without checking the session.
        DialogPyUtil.showPy(this, new DialogPyUtil.IPyCallback() {
            @Override
            public void sure() {
                handler.sendEmptyMessageDelayed(WATH_DOWN, 1000);
            }

            @Override
            public void cancel() {
                finish();
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so that checkSession never runs after the screen is gone.
        handler.removeMessages(WATH_DOWN);
    }

    private void checkSession() {
        // Not the default handling: without a valid session this screen itself opens the sign-in.
        new NetDataAuth().inspectToken(new AbsRequestBack<JsonElement>(false) {
            @Override
            public void requestSuccessBack(JsonElement backData) {
                super.requestSuccessBack(backData);
                goUserScreen(StartActivity.this);
            }

            @Override
            public void requestFailAlway(String error) {
                super.requestFailAlway(error);
                startActivity(new Intent(StartActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * With a signed-in session: loads the user, starts the sync of readings, and opens the
     * first-time profile when the user has no name yet, else the main screen.
     */
    public static void goUserScreen(final Activity activity) {
        NetUtil.getUserInfo(new NetUtil.UserInfoCallback() {
            @Override
            public void callBack(ClientUser bean) {
                NetUtil.getFirstData();
                String name = bean.getClientUserInfo().getName();
                // A missing or empty name sends the user to fill in the profile first.
                boolean noName = name == null || "".equals(name);
                activity.startActivity(new Intent(activity, noName ? UserInfoActivity.class : MainActivity.class));
                activity.finish();
            }

            @Override
            public void fail(String reason) {
                // Only the launcher falls back to sign-in. Any other caller stays on its own
                // screen when the user cannot be loaded.
                if (activity instanceof StartActivity) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
            }
        });
    }
}
