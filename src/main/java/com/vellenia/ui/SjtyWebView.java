/*
 * A WebView that, for a chosen page type, fetches a server-managed page address and loads it,
 * reporting failures through FailBack. loadUrl wraps any address ending in "pdf" in a pdfjs viewer
 * page under LocationData's web-view base URL. init adds a thin progress bar and turns on
 * JavaScript, DOM storage, app cache and database storage. It also installs a chrome client that
 * drives the bar and forwards titles to ISupport, and a view client that tells
 * WebViewGoBackSupport about navigations and finished pages; that helper's runnable calls
 * ISupport.goback.
 */
package com.vellenia.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.LocationData;
import com.vellenia.net.R;
import com.vellenia.net.api.NetDataHtml;
import com.vellenia.net.bean.ReBean;
import com.vellenia.net.util.StrUtil;

public class SjtyWebView extends WebView {

    public static String TAG = "com.vellenia.ui.SjtyWebView";
    /**
     * Type codes passed to setType; 5 has no constant, so it falls to the default failure branch.
     */
    public final static int WEB_TYPE_AGREEMENT = 1; //用户协议
    public final static int WEB_TYPE_PRIVACY_POLICY = 2; //隐私政策
    public final static int WEB_TYPE_OPERATING_MANUAL = 3; //操作手册
    public final static int WEB_TYPE_TIPS = 4;  //小贴士
    public final static int WEB_TYPE_ABOUT_US = 6;//关于我们
    public final static int WEB_TYPE_QA = 7; //问题列表



    private Context context;
    private ISupport supportImpl;
    private FailBack failBack;
    private WebViewGoBackSupport support;
    private ProgressView progressView;
    /**
     * Static, so it applies to every instance: when true, page console messages are logged at info
     * level.
     */
    public static boolean showConsole = false;


    public SjtyWebView(Context context) {
        this(context, null);
    }

    public SjtyWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so init runs once per instance, after context is stored because
     * init reads it.
     */
    public SjtyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Set this before loading: title and go-back callbacks reach only an implementation that is
     * present when they fire.
     */
    public void setSupport(ISupport impl) {
        Log.e(TAG, "该回调方法需要在设置加载网页之前调用,否则部分内容可能有逻辑问题");
        this.supportImpl = impl;
    }

    /**
     * Receives errors from setType's requests and from its unknown-type branch; if it is null,
     * failures go only to the request base class.
     */
    public void setFailBack(FailBack failBack) {
        this.failBack = failBack;
    }

    public void setType(final int type) {
        setType(type, null);
    }

    /**
     * Each network type asks NetDataHtml for an address and loads ReBean.getString of the reply in
     * the success callback, so the page loads after this method returns. param is forwarded only
     * for the manual and QA types, and the tips address is read without a request.
     */
    public void setType(final int type, String param) {
        Log.v("设置当前web类型", "加载对应网址,需要已在管理端编辑webType:WEB_TYPE_AGREEMENT 用户协议\n" +
                "WEB_TYPE_PRIVACY_POLICY 隐私政策\n" +
                "WEB_TYPE_OPERATING_MANUAL 操作手册\n" +
                "WEB_TYPE_TIPS 小贴士");
        switch (type) {
            case WEB_TYPE_AGREEMENT:
                new NetDataHtml().getProtocol(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String errMsg) {
                        super.requestFailAlway(errMsg);
                        if (failBack != null) {
                            failBack.fail(errMsg);
                        }
                    }

                    @Override
                    public void requestSuccessBack(JsonElement rData) {
                        loadUrl(ReBean.getString(rData));
                    }
                });
                break;
            case WEB_TYPE_PRIVACY_POLICY:
                new NetDataHtml().getPrivacyPolicy(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String errMsg) {
                        super.requestFailAlway(errMsg);
                        if (failBack != null) {
                            failBack.fail(errMsg);
                        }
                    }

                    @Override
                    public void requestSuccessBack(JsonElement rData) {
                        loadUrl(ReBean.getString(rData));
                    }
                });
                break;
            case WEB_TYPE_OPERATING_MANUAL:
                new NetDataHtml().getProcedures(param,new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String errMsg) {
                        super.requestFailAlway(errMsg);
                        if (failBack != null) {
                            failBack.fail(errMsg);
                        }
                    }

                    @Override
                    public void requestSuccessBack(JsonElement rData) {
                        loadUrl(ReBean.getString(rData));
                    }
                });
                break;
            case WEB_TYPE_QA:
                new NetDataHtml().getQA(param, new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestSuccessBack(JsonElement rData) {
                        // Unlike the other branches, QA runs the base success handler before
                        // loading.
                        super.requestSuccessBack(rData);
                        loadUrl(ReBean.getString(rData));
                    }

                    @Override
                    public void requestFailAlway(String errMsg) {
                        super.requestFailAlway(errMsg);
                        if (failBack != null) {
                            failBack.fail(errMsg);
                        }
                    }
                });
                break;
            case WEB_TYPE_TIPS:
                loadUrl(NetDataHtml.getWebTips());
                break;
            case WEB_TYPE_ABOUT_US:
                new NetDataHtml().getAboutUs(new AbsRequestBack<JsonElement>() {
                    @Override
                    public void requestFailAlway(String errMsg) {
                        super.requestFailAlway(errMsg);
                        if (failBack != null) {
                            failBack.fail(errMsg);
                        }
                    }

                    @Override
                    public void requestSuccessBack(JsonElement rData) {
                        loadUrl(ReBean.getString(rData));
                    }
                });
                break;
            default:
                // Any other code, such as 5, reports the params_err string and loads nothing.
                if (failBack != null) failBack.fail(context.getString(R.string.params_err));

        }
    }

    @Override
    public void loadUrl(String url) {
        // A null address is logged and dropped, not passed to WebView.
        if (url == null) {
            Log.e(TAG, "url can not be null");
            return;
        }

        String urlLowerCase = url.toLowerCase();
        // The check is case-insensitive and looks only at the last three chars, e.g. ".../a.PDF"
        // matches.
        if(urlLowerCase.endsWith("pdf")){
            if(LocationData.getWEB_VIEW_URL().toLowerCase().startsWith("https") && urlLowerCase.startsWith("http")
                    && !urlLowerCase.startsWith("https")){
                url="https"+url.substring(4);
            }
            url=LocationData.getWEB_VIEW_URL()+"pdfjs/web/viewer.html?file="+url;
        }
        super.loadUrl(url);
    }


    /**
     * Host callbacks: goback fires when WebViewGoBackSupport runs its runnable, and
     * onReceivedTitle fires for each page title.
     */
    public interface ISupport {
        void goback();

        void onReceivedTitle(String title);
    }

    public interface FailBack {
        void fail(String errMsg);
    }

    private void init() {
        progressView = new ProgressView(context);
        // Full width and 4 dp tall; it shows 10 before the first progress report arrives.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 4)));
        progressView.setColor(Color.BLUE);
        progressView.setProgress(10);
        addView(progressView);

        // The runnable reads supportImpl when it runs, not now, so an ISupport set after
        // construction still receives goback.
        support = new WebViewGoBackSupport(SjtyWebView.this, new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "WebViewGoBackSupport Runnable supportImpl = "+supportImpl);
                if (supportImpl != null) {
                    supportImpl.goback();
                }
            }
        });

        initWebSettings();

        this.setWebChromeClient(new MyWebCromeClient());
        this.setWebViewClient(new MyWebviewClient());
    }

    private void initWebSettings() {
        WebSettings webSettings = getSettings();

        // 启用javascript脚本语言
        webSettings.setJavaScriptEnabled(true);

        // 缓存模式：优先使用缓存

        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        //开启本地DOM存储 默认是关闭的
        webSettings.setDomStorageEnabled(true);

        // 开启应用程序缓存 默认是关闭的
        webSettings.setAppCacheEnabled(true);

        // App cache and databases use app-private directories from getDir, which creates them if
        // needed.
        String cacheDirPath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);

        // 设置应用程序缓存文件的最大容量
        webSettings.setAppCacheMaxSize(5242880L); // 5M

        // 数据库存储是否可用，默认是关闭的

        webSettings.setDatabaseEnabled(true);
        String databasePath = context.getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);

    }

    private class MyWebCromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides; any lower value shows it again, so a new navigation brings it
            // back.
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
            Log.e("TTT", "title is " + title);
            super.onReceivedTitle(view, title);
            // Titles are forwarded only while an ISupport is set; earlier titles are not replayed.
            if (supportImpl != null) {
                supportImpl.onReceivedTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            //showConsole为控制台信息开关
            if (showConsole) Log.i(TAG, "webview==" + consoleMessage.message() + " level=" + consoleMessage.messageLevel());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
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

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }


    private class MyWebviewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("TTT", "shouldOverrideUrlLoading 0");
            // Each navigation through this overload reaches the go-back helper before its scheme
            // is checked.
            support.shouldOverrideUrlLoading(url);
            String scheme = Uri.parse(url).getScheme();
            // No scheme or nativeapi returns true, so WebView does not load it; http and https
            // return false, so the page loads in this view; any other scheme gets the default
            // result.
            if (StrUtil.isEmpty(scheme)) return true;
            else if (scheme.equals("nativeapi")) return true;
            else if (scheme.equals("http") || scheme.equals("https")) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            Log.e("TTT", "shouldOverrideUrlLoading 1 ");
            Log.e(TAG, "shouldOverrideUrlLoading 需要support.shouldOverrideUrlLoading");
            // This overload calls the base class and does not notify the go-back helper itself.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            Log.e("TTT", "shouldInterceptRequest 0 url is " + url);
            // Both intercept overloads only log and return the base result, so no response is
            // replaced here.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Log.e("TTT", "shouldInterceptRequest 1 request url is " + request.getUrl().toString());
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
            // The helper gets the finished address after the base handling.
            support.onPageFinished(url);
        }


        //网络请求错误回调
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.e("TTT", "onPageFinished 1");
            // Load errors are only logged and passed to the base class; FailBack is not called
            // here.
            super.onReceivedError(view, request, error);
            Log.e("TTT", "onPageFinished 1 support.onPageFinished");
        }


    }

    private int dp2px(Context context, float dpVal) {
        // Rounds to the nearest pixel: 4 dp at density 2.625 gives 10.5 + 0.5 = 11.0, cast to 11.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
