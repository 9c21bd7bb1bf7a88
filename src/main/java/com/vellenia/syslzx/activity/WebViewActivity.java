/*
 * Web page screen built on BaseWebviewActivity that shows an optional "title" intent extra as its
 * title and paints the title bar blue.
 */
package com.vellenia.syslzx.activity;

import android.os.Bundle;

import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.syslzx.R;

public class WebViewActivity extends BaseWebviewActivity {
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // Without the extra, the base class title is kept.
        if (title !=null){
            setTitle(title);
        }
    }
    @Override
    protected void initTitle() {
        super.initTitle();
        titleRoot.setBackgroundColor(getColor(R.color.blue));
    }
}
