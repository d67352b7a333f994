/*
 * Contact screen that sets its title, closes when the back icon is tapped, and on the copy button
 * puts the email string resource on the clipboard and shows a long toast confirming the copy.
 */
package com.vellenia.zhkh.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellenia.zhkh.R;

public class ContansActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contans);
        // initActivity runs after setContentView because root_ll must already exist to receive the
        // insets padding.
        initActivity(findViewById(R.id.root_ll));

        ((TextView)findViewById(R.id.title_tv)).setText(R.string.contact);

        findViewById(R.id.left_im).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContansActivity.this.finish();
            }
        });

        findViewById(R.id.copy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager= (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // setText replaces whatever was on the clipboard with the email text.
                clipboardManager.setText(getText(R.string.email));
                Toast.makeText(ContansActivity.this,R.string.email_copyed, Toast.LENGTH_LONG).show();
            }
        });
    }
}
