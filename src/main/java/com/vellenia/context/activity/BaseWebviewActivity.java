/*
 * Hosts a SjtyWebView under a title bar with two image buttons and a title text, opened through
 * the static goWebAvtivity helpers, which put either a type with an optional parameter or a URL,
 * plus an optional title, into the intent extras. Every setContentView overload binds the views
 * through initView. The first onResume installs the web view's failure and support callbacks and
 * then loads content from those extras. A title passed in the intent stays fixed; otherwise titles
 * reported by the page replace it.
 */
package com.vellenia.context.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vellenia.net.R;
import com.vellenia.ui.SjtyWebView;

public abstract class BaseWebviewActivity extends AppCompatActivity {
    /**
     * Read in onCreate, so a subclass must set it in a field initializer or before calling
     * super.onCreate.
     */
    protected boolean useDefaultLayout = false;
    private static final String key_web_type = "web_type";
    private static final String key_web_prama = "web_prama";
    private static final String key_web_title = "web_title";
    private static final String key_web_url = "web_url";
    protected SjtyWebView webView;
    /**
     * Makes callbacks and content load once, not on every return to the activity.
     */
    private boolean isFisrtOnResume = true;
    protected ImageView leftIv;
    protected ImageView rightIv;
    protected TextView titleTv;
    protected ViewGroup titleRoot;
    /**
     * Non-null only when a title was passed, and then it stops setTitle from overwriting the text.
     */
    protected String titleParams;

    /**
     * A null or empty parameter or title is left out of the extras, so the receiver treats it as
     * absent rather than empty.
     */
    public static void goWebAvtivity(Activity activity, int type, String prama, String title,Class<? extends BaseWebviewActivity> aClass){
        Intent intent = new Intent(activity, aClass);
        intent.putExtra(key_web_type,type);
        if (!TextUtils.isEmpty(prama)){
            intent.putExtra(key_web_prama,prama);
        }
        if (!TextUtils.isEmpty(title)){
            intent.putExtra(key_web_title,title);
        }
        activity.startActivity(intent);
    }
    public static void goWebAvtivity(Activity activity, int type, String prama,Class<? extends BaseWebviewActivity> aClass){
        goWebAvtivity(activity, type, prama,null,aClass);
    }
    public static void goWebAvtivity(Activity activity, int type,Class<? extends BaseWebviewActivity> aClass){
        goWebAvtivity(activity, type, null,aClass);
    }
    /**
     * The URL is stored without the emptiness check the title gets, so the URL branch in onResume
     * is chosen whenever this overload is used.
     */
    public static void goWebAvtivity(Activity activity, String url,String title,Class<? extends BaseWebviewActivity> aClass){
        Intent intent = new Intent(activity, aClass);
        intent.putExtra(key_web_url,url);
        if (!TextUtils.isEmpty(title)){
            intent.putExtra(key_web_title,title);
        }
        activity.startActivity(intent);
    }

    public static void goWebAvtivity(Activity activity, String url, Class<? extends BaseWebviewActivity> aClass){
        goWebAvtivity(activity, url,null,aClass);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the default layout only the base class sets a layout here; a subclass calls
        // setContentView itself, which in turn runs initView.
        if (!useDefaultLayout && !getClass().getSimpleName().equals("BaseWebviewActivity")){
            return;
        }
        setContentView(R.layout.activity_base_webview);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initView();
    }

    /**
     * The title text and both image views are used without null checks, so any layout used here
     * must contain these ids.
     */
    protected void initView(){
        titleRoot = findViewById(R.id.title_root);
        webView = findViewById(R.id.webview);
        leftIv = findViewById(R.id.left_im);
        rightIv = findViewById(R.id.right_im);
        titleTv= findViewById(R.id.title_tv);
        titleParams = getIntent().getStringExtra(key_web_title);
        if (titleParams!=null ){
            titleTv.setText(titleParams);
        }
        // Runs after the views and the intent title are bound, so an override can adjust them.
        initTitle();
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftIvClick();
            }
        });
        rightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightIvClick();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // webView is used here directly, which works only if setContentView ran earlier in
        // onCreate.
        if (isFisrtOnResume){
            isFisrtOnResume = false;
            webView.setFailBack(new SjtyWebView.FailBack() {
                @Override
                public void fail(String errMsg) {
                    Toast.makeText(BaseWebviewActivity.this, getText(R.string.loading_fail), Toast.LENGTH_SHORT).show();
                    BaseWebviewActivity.this.finish();
                }
            });
            webView.setSupport(new SjtyWebView.ISupport() {
                @Override
                public void onReceivedTitle(String title) {
                    BaseWebviewActivity.this.setTitle(title);
                }

                @Override
                public void goback() {
                    finish();
                }
            });
            // The type branch wins when both extras exist; with neither, the activity shows an
            // error toast and closes.
            if (getIntent().hasExtra(key_web_type)){
                int type = getIntent().getIntExtra(key_web_type,2);
                String prama = getIntent().getStringExtra(key_web_prama);
                webView.setType(type, prama);
            }else if (getIntent().hasExtra(key_web_url)){
                String url = getIntent().getStringExtra(key_web_url);
                webView.loadUrl(url);
            }else {
                Toast.makeText(this, getText(R.string.params_err), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Page titles arrive here through onReceivedTitle and are shown only when no intent title
        // was given.
        if (titleParams==null){
            titleTv.setText(title);
        }
    }

    protected void initTitle(){}

    /**
     * The left button closes the activity by default; subclasses override this to change it.
     */
    protected void leftIvClick(){
        BaseWebviewActivity.this.finish();
    }

    /**
     * Empty by default, so the right button does nothing unless a subclass overrides this.
     */
    protected void rightIvClick(){
    }
}
