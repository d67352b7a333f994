package com.vellenia.ui;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

/**
 * 网页返回: a page asks to go back with the link nativeapi://goback. The web view then goes back
 * in its history, or, on its first page, runs the back action given (leave the page).
 */
public class WebViewGoBackSupport {
    private static final String TAG = "WebViewGoBackSupport";
    private final WebView webView;
    private final Runnable back;

    public WebViewGoBackSupport(WebView webView, Runnable back) {
        this.webView = webView;
        this.back = back;
    }

    public void shouldOverrideUrlLoading(String url) {
        Uri uri = Uri.parse(url);
        if ("nativeapi".equals(uri.getScheme()) && "goback".equals(uri.getHost())) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                back.run();
            }
        }
    }

    public void onPageFinished(String url) {
        Log.d(TAG, "onPageFinished " + url);
    }
}
