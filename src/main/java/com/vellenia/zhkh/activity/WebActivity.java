package com.vellenia.zhkh.activity;

import com.vellenia.context.activity.BaseWebviewActivity;

/** Shows a web page of the service by its type (SjtyWebView.WEB_TYPE_*) in the default layout. */
public class WebActivity extends BaseWebviewActivity {
    {
        useDefaultLayout = true;
    }
}
