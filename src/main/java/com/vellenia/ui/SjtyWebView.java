/*
 * A WebView subclass that shows server-configured pages such as the agreement, privacy policy,
 * manual, tips, about-us and QA pages, with a thin progress bar and PDF support through a bundled
 * pdf.js viewer. setType picks a page type and asks NetDataHtml for its address. On success the
 * address goes to the overridden loadUrl, which may rewrite it; on failure the message goes to
 * FailBack. init runs from the constructor: it adds the progress bar, builds a
 * WebViewGoBackSupport whose runnable calls ISupport.goback, and installs the settings and both
 * clients. The chrome client drives the bar and forwards page titles, while the view client
 * forwards URL overrides and page finishes to WebViewGoBackSupport.
 */
package com.vellenia.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.LocationData;
import com.vellenia.net.R;
import com.vellenia.net.api.NetDataHtml;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.StrUtil;

public class SjtyWebView extends WebView {
    /**
     * Child view with a height of 4dp, created in init and added inside this WebView; the chrome
     * client shows and updates it during a load and hides it at 100.
     */
    private ProgressView progressView;
    private Context context;
    /**
     * Receives each URL passed to the string overload of shouldOverrideUrlLoading and each
     * finished page; its runnable forwards to supportImpl.goback.
     */
    private WebViewGoBackSupport support;
    /**
     * Null until setSupport is called; callbacks read it at event time, so events fired before it
     * is set are not delivered.
     */
    private ISupport supportImpl;
    /**
     * When null, request failures and unknown page types are not reported from this class.
     */
    private FailBack failBack;
    public static String TAG = "com.vellenia.ui.SjtyWebView";

    /**
     * 设置是否显示webview的console日志
     */
    public static boolean showConsole = false;


    /**
     * Values passed to setType; 5 has no case, so it reaches the default branch and reports
     * params_err.
     */
    public static final int WEB_TYPE_AGREEMENT = 1;                 //用户协议
    public static final int WEB_TYPE_PRIVACY_POLICY = 2;    //隐私政策
    public static final int WEB_TYPE_OPERATING_MANUAL = 3;  //操作说明书
    public static final int WEB_TYPE_TIPS=4;
    public static final int WEB_TYPE_ABOUT_US=6;
    public static final int WEB_TYPE_QA=7;



    public SjtyWebView(Context context) {
        this(context, null);
    }

    public SjtyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor chains here, so init runs exactly once per instance, and context is kept
     * for getString and dp conversion.
     */
    public SjtyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * Only stores the callback; the log line warns that it should be set before any page loads.
     */
    public void setSupport(ISupport support) {
        Log.e(TAG, "该回调方法需要在设置加载网页之前调用,否则部分内容可能有逻辑问题");
        this.supportImpl = support;
    }

    public void setFailBack(FailBack failBack) {
        this.failBack = failBack;
    }

    /**
     * 设置加载对应类型的网址
     *
     * @param params 请求参数
     */
    public void setType(int webType, String params) {
        Log.v("设置当前web类型","加载对应网址,需要已在管理端编辑webType:WEB_TYPE_AGREEMENT 用户协议\n" +
                "WEB_TYPE_PRIVACY_POLICY 隐私政策\n"+"WEB_TYPE_OPERATING_MANUAL 操作手册\n"+"WEB_TYPE_TIPS 小贴士");

        // Each network case fetches the page address asynchronously, turns the returned
        // JsonElement into a string with ReBean.getString, and loads it through the overridden
        // loadUrl, so PDF rewriting applies. params is used only by the manual and QA requests.
        switch (webType) {
            case WEB_TYPE_AGREEMENT: {
                new NetDataHtml().getProtocol(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement bean) {
                        loadUrl(ReBean.getString(bean));
                    }

                    @Override
                    public void requestFailAlway(String statusMsg) {
                        super.requestFailAlway(statusMsg);
                        if (failBack != null) failBack.fail(statusMsg);
                    }
                });
            }
            break;
            case WEB_TYPE_PRIVACY_POLICY: {
                new NetDataHtml().getPrivacyPolicy(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement bean) {
                        loadUrl(ReBean.getString(bean));
                    }

                    @Override
                    public void requestFailAlway(String statusMsg) {
                        super.requestFailAlway(statusMsg);
                        if (failBack != null) failBack.fail(statusMsg);
                    }
                });
            }

            break;
            case WEB_TYPE_OPERATING_MANUAL: {
                new NetDataHtml().getProcedures(params,new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement bean) {
                        loadUrl(ReBean.getString(bean));
                    }

                    @Override
                    public void requestFailAlway(String statusMsg) {
                        super.requestFailAlway(statusMsg);
                        if (failBack != null) failBack.fail(statusMsg);
                    }
                });
            }
            break;
            case WEB_TYPE_TIPS: {
                // Tips needs no request; the address comes straight from NetDataHtml, so no
                // failure can reach FailBack here.
                this.loadUrl(NetDataHtml.getWebTips());
            }
            break;

            case WEB_TYPE_ABOUT_US: {
                new NetDataHtml().getAboutUs(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement bean) {
                        loadUrl(ReBean.getString(bean));
                    }

                    @Override
                    public void requestFailAlway(String statusMsg) {
                        super.requestFailAlway(statusMsg);
                        if (failBack != null) failBack.fail(statusMsg);
                    }
                });
            }
            break;


            case WEB_TYPE_QA: {
                new NetDataHtml().getQA(params,new AbsRequestBack<JsonElement>() {
                   @Override
                    public void requestSuccessBack(JsonElement bean) {
                          // Unlike the other cases, QA also calls the base success handler before
                          // loading.
                          super.requestSuccessBack(bean);
                          loadUrl(ReBean.getString(bean));
                    }

                    @Override
                    public void requestFailAlway(String statusMsg) {
                        super.requestFailAlway(statusMsg);
                        if (failBack != null) failBack.fail(statusMsg);
                    }
                });
            }
            break;

            default: {
                // Any unlisted type, such as 5, reports the localized params_err message instead
                // of loading anything.
                if (failBack != null) failBack.fail(context.getString(R.string.params_err));
            }
        }
    }

    /**
     * Passes null params, which suits every type except the manual and QA, whose requests then
     * receive null.
     */
    public void setType(int webType) {
        setType(webType,null);
    }

    @Override
    public void loadUrl(String url) {
        // A null address, for example from a request callback, is logged and nothing is loaded,
        // leaving the current page in place.
        if (url == null) {
            Log.e(TAG, "url can not be null");
            return;
        }
        if (url.toLowerCase().endsWith("pdf")) {
            // On an https viewer base, an http PDF is upgraded to https so the viewer page can
            // fetch it. The upgrade applies only when the URL starts with "http" but not "https",
            // ignoring case, and replaces only that scheme.
            if (LocationData.getWEB_VIEW_URL().toLowerCase().startsWith("https")
                    && url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("https")) {
                url = "https" + url.substring(4);
            }
            //使用自带的pdf.js
            url = LocationData.getWEB_VIEW_URL() + "pdfjs/web/viewer.html?file=" + url;

        }
        super.loadUrl(url);
    }

    private void init() {
        // The initial progress of 10 makes the bar visible before the first progress callback
        // arrives.
        progressView = new ProgressView(context);
        // Full width, and a height of 4dp converted to pixels for the current screen density.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 4)));
        progressView.setColor(Color.BLUE);
        progressView.setProgress(10);
        this.addView(progressView);

        // The runnable is what WebViewGoBackSupport runs to hand a back action to the host;
        // without a supportImpl it only logs.
        support = new WebViewGoBackSupport(this, new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "WebViewGoBackSupport Runnable supportImpl = " + supportImpl);
                if (supportImpl != null) supportImpl.goback();
            }
        });

        initWebSettings();
        this.setWebChromeClient(new MyWebCromeClient());

        this.setWebViewClient(new MyWebviewClient());
    }

    private void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Cached copies are used even when stale, so server edits to a page may not show until the
        // cache is cleared.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);    //优先使用缓存加载
        settings.setDomStorageEnabled(true);    //开启DomStorage缓存 如果不开启缓存 ,网页中有些内容就不能正常显示
        settings.setDatabaseEnabled(true);  //开启 DatabaseStorage 缓存
        // Database storage lives in the app's private "db" directory, taken from the application
        // context.
        settings.setDatabasePath(context.getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());   //设置Database缓存路径
    }

    private int dp2px(@NonNull Context context, float dpVal) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 4dp at density
        // 2.75 gives 11.0 + 0.5 = 11.5, which truncates to 11.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Implemented by the host to receive page titles and back actions.
     */
    public interface ISupport {
        void onReceivedTitle(String title);

        void goback();
    }

    /**
     * Implemented by the host to receive request errors and invalid page types; WebView load
     * errors are not delivered here.
     */
    public interface FailBack {
        void fail(String errmsg);
    }

    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; the next load's progress shows it again.
            if (newProgress == 100) {
                progressView.setVisibility(GONE);
            } else {
                progressView.setVisibility(VISIBLE);
                progressView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles are passed to supportImpl after the base handling, so the host can show the
            // page title, for example in a toolbar.
            Log.e("TTT", "title is " + title);
            super.onReceivedTitle(view, title);
            if (supportImpl != null) supportImpl.onReceivedTitle(title);

        }

        /**
         * This override and the JavaScript dialog, window and file chooser overrides below only
         * delegate to the base class, so WebView's default behaviour applies.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // Console output is logged only when showConsole is on; the base result is still
            // returned.
            if (showConsole) {
                Log.i(TAG, "webview==" + consoleMessage.message() + " level=" + consoleMessage.messageLevel());
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override//要从新加载一个新的页面的时候回调
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The base implementation returns false, so no new window is created for requests to
            // open one.
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }


        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override      // 文件选择
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uriValueCallback, FileChooserParams fileChooserParams) {
            // The base implementation returns false, so no file chooser is shown.
            return super.onShowFileChooser(webView, uriValueCallback, fileChooserParams);
        }
    }

    private class MyWebviewClient extends WebViewClient {

        /**
         * support sees the URL first, even when loading is then blocked. With no scheme, or with
         * "nativeapi", true is returned and WebView does not load the URL; http and https return
         * false and load in this view; any other scheme gets the base result.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TTT", "shouldOverrideUrlLoading 0");
            support.shouldOverrideUrlLoading(url);
            String scheme = Uri.parse(url).getScheme();
            if (StrUtil.isEmpty(scheme)) {
                return true;
            }
            if (scheme.equals("nativeapi")) {

                return true;
            } else {
                if (scheme.equals("http") || scheme.equals("https")) {
                    return false;
                } else
                    return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("TTT", "shouldOverrideUrlLoading 1 ");
            Log.e(TAG, "shouldOverrideUrlLoading 需要support.shouldOverrideUrlLoading");

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.e("TTT", "shouldInterceptRequest 0 " + "url is " + url);
            return super.shouldInterceptRequest(view, url);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.e("TTT", "shouldInterceptRequest 1 " + "request url is " + request.getUrl().toString());

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("TTT", "onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.e("TTT", "onPageFinished");

            super.onPageFinished(view, url);
            // support is told about the finished URL after the base handling completes.
            support.onPageFinished(url);

        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("TTT", "onPageFinished 1");

            super.onReceivedError(view, request, error);
            Log.e("TTT", "onPageFinished 1 support.onPageFinished");

        }
    }
}
