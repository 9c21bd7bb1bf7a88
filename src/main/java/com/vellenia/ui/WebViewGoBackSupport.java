package com.vellenia.ui;

import android.webkit.WebView;

/**
 * Lets a page ask to go back with a "nativeapi://goback" link: the web view goes back a page while
 * it has one, and otherwise the given Runnable runs (SjtyWebView hands it to the screen).
 */
public class WebViewGoBackSupport {
    private final WebView webView;
    private final Runnable goBack;

    public WebViewGoBackSupport(WebView webView, Runnable goBack) {
        this.webView = webView;
        this.goBack = goBack;
    }

    public boolean shouldOverrideUrlLoading(String url) {
        // Compared ignoring case. Any other url returns false, and the web view loads it as usual.
        if (!"nativeapi://goback".equalsIgnoreCase(url)) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            goBack.run();
        }
        // True in both branches, so the goback link itself is never loaded.
        return true;
    }

    public void onPageFinished(String url) {
        // Nothing to keep once a page is shown: going back follows the web view's own history.
    }
}
