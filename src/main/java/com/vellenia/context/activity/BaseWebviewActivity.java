/*
 * Shows a web page under a title bar. goWebAvtivity packs type, params and title into intent
 * extras, and onCreate reads them back. Every title change goes through setTitle, then
 * onTitleChanged, then the title-bar text. A page's own title is used only when no title extra was
 * given. A back request from the page or the bar's left image closes the screen, and a load
 * failure becomes a toast.
 */
package com.vellenia.context.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.syslzx.databinding.ActivityWebViewBinding;
import com.vellenia.ui.SjtyWebView;

/**
 * Web page screen: a title bar over a SjtyWebView that loads the page of the given
 * SjtyWebView.WEB_TYPE_* type. The title is the one given, else the page's own.
 */
public class BaseWebviewActivity extends AppCompatActivity {
    protected ActivityWebViewBinding binding;
    /**
     * Set by initTitle and kept for subclasses that restyle or hide the bar.
     */
    protected View titleRoot;

    public static void goWebAvtivity(Activity activity, int type, Class<? extends BaseWebviewActivity> clazz) {
        // Passing null title lets the page's own title fill the bar.
        goWebAvtivity(activity, type, null, null, clazz);
    }

    public static void goWebAvtivity(Activity activity, int type, String params, String title, Class<? extends BaseWebviewActivity> clazz) {
        Intent intent = new Intent(activity, clazz);
        // Keys must match the getIntExtra and getStringExtra reads in onCreate.
        intent.putExtra("type", type);
        intent.putExtra("params", params);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initTitle, which reads binding.titleLayout.
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitle();
        // Final so the ISupport below can read it; a non-null value permanently takes priority
        // over page titles.
        final String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        binding.webview.setSupport(new SjtyWebView.ISupport() {
            @Override
            public void onReceivedTitle(String pageTitle) {
                if (title == null) {
                    setTitle(pageTitle);
                }
            }

            @Override
            public void goback() {
                finish();
            }
        });
        binding.webview.setFailBack(new SjtyWebView.FailBack() {
            @Override
            public void fail(String errmsg) {
                Toast.makeText(BaseWebviewActivity.this, errmsg, Toast.LENGTH_SHORT).show();
            }
        });
        // Runs after both listeners are attached, so title and failure callbacks are already in
        // place when the page is requested; a missing type defaults to 0.
        binding.webview.setType(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("params"));
    }

    protected void initTitle() {
        titleRoot = binding.titleLayout.getRoot();
        binding.titleLayout.leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Both the extra title and the page title arrive here through setTitle.
        binding.titleLayout.titleText.setText(title);
    }
}
