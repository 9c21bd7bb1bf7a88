package com.vellenia.context.activity;

/**
 * The plain web page screen, as BaseWebviewActivity builds it.
 */
public class WebviewSimpleActivity extends BaseWebviewActivity {
}
