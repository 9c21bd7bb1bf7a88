package com.vellenia.context.activity;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

// Placeholder until the [pages] issue writes this screen.
public class BaseWebviewActivity extends AppCompatActivity {
    protected View titleRoot;

    public static void goWebAvtivity(Activity activity, int type, Class<? extends BaseWebviewActivity> clazz) {
    }

    public static void goWebAvtivity(Activity activity, int type, String params, String title, Class<? extends BaseWebviewActivity> clazz) {
    }

    protected void initTitle() {
    }
}
