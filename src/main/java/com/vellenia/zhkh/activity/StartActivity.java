/*
 * Splash screen that plays a logo frame animation while a consent dialog is shown. It moves on
 * only after consent is accepted and the animation has ended or 3 seconds have passed. The handler
 * counts index down and shows mipmap "logo_<index>" every 20 ms; message 1, sent after 3000 ms,
 * forces index to 0. Either path, or the sure callback arriving after index is 0, calls doGo,
 * which opens the security notice or the main screen.
 */
package com.vellenia.zhkh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.vellenia.context.activity.BaseWebviewActivity;
import com.vellenia.ui.SjtyWebView;
import com.vellenia.util.dialog.DialogPyUtil;
import com.vellenia.ui.util.CPResourceUtil;
import com.vellenia.zhkh.R;

public class StartActivity extends BaseActivity {

    ImageView logoStart;
    /**
     * Starts at 105. The first message lowers it to 104, so frames logo_104 down to logo_1 are
     * shown, and 0 marks the end.
     */
    int index = 105;
    boolean consentAccepted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        initActivity(findViewById(R.id.root_ll));

        logoStart = findViewById(R.id.start_logo);

        handler.sendEmptyMessageDelayed(1, 3000);
        handler.sendEmptyMessage(0);

        DialogPyUtil.showPy(this, new DialogPyUtil.IPyCallback() {

            @Override
            public void sure() {
                consentAccepted = true;
                // If the animation or the timer has already ended, nothing else will call doGo, so
                // the consent callback does it here.
                if (index == 0) {
                    doGo();
                }
            }

            @Override
            public void cancel() {
                // Declining closes this screen without moving on.
                StartActivity.this.finish();
            }
        }, new DialogPyUtil.ISeeContent() {

            @Override
            public void goAgreement() {
                BaseWebviewActivity.goWebAvtivity(StartActivity.this, SjtyWebView.WEB_TYPE_AGREEMENT, WebActivity.class);
            }

            @Override
            public void goPrivacy() {
                BaseWebviewActivity.goWebAvtivity(StartActivity.this, SjtyWebView.WEB_TYPE_PRIVACY_POLICY, WebActivity.class);
            }
        });
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                index--;
                if (index == 0) {
                    if (consentAccepted) {
                        doGo();
                    }

                } else {
                    logoStart.setImageResource(CPResourceUtil.getMipmapId(StartActivity.this, "logo_" + index));
                    handler.sendEmptyMessageDelayed(0, 20);
                }

            } else if (msg.what == 1) {
                // Setting index to 0 lets a later sure callback proceed even if frames were still
                // left.
                index = 0;
                if (consentAccepted) {
                    doGo();
                }

            }
        }
    };

    private void doGo() {
        // Whichever of the frames' end and the 3 s message comes first leaves; the other is dropped.
        handler.removeCallbacksAndMessages(null);
        if (!SecurityActivity.isSecurityAccepted(StartActivity.this)) {
            startActivity(new Intent(StartActivity.this, SecurityActivity.class));
        } else {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
        }
        finish();
    }

}
