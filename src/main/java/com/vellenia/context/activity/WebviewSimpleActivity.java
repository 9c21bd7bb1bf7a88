package com.vellenia.context.activity;

// Placeholder until the [pages] issue writes this screen.
public class WebviewSimpleActivity extends BaseWebviewActivity {
}
