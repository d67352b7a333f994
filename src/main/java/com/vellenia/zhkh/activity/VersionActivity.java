/*
 * Version screen that sets its title, shows the version label followed by " rev" and
 * ContextUtil.getAppVersionPure(), and closes when the back icon is tapped.
 */
package com.vellenia.zhkh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vellenia.net.util.ContextUtil;
import com.vellenia.zhkh.R;

public class VersionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        initActivity(findViewById(R.id.root_ll));
        ((TextView)findViewById(R.id.title_tv)).setText(R.string.version_desc);
        ((TextView)findViewById(R.id.version)).setText(getString(R.string.version) + " rev"+ContextUtil.getAppVersionPure());

        // The back icon only finishes the screen; no result is set.
        findViewById(R.id.left_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VersionActivity.this.finish();
            }
        });
    }
}
