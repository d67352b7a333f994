/*
 * Screen for adding or editing a User through a UserInfoView, returning the result to its caller
 * as JSON. With a "user" extra, that JSON is parsed for editing. Otherwise a new User gets the
 * "mac" extra, which is also copied into the result intent. Saving puts the user's JSON under
 * "user" and finishes with RESULT_OK; the back icon and the back key finish with RESULT_CANCELED.
 * Form values are kept as JSON across recreation and restored by rebuilding the view.
 */
package com.vellenia.zhkh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.vellenia.net.util.CrashHandler;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.bean.User;
import com.vellenia.zhkh.databinding.ActivityUserBinding;
import com.vellenia.zhkh.view.UserInfoView;

public class UserActivity extends BaseActivity {

    public static final int requestCode = 999;
    public static final String INTENT_MAC_KEY = "mac";
    private static final String TAG = "UserActivity";
    public static final int requestCodeUpdate = 998;

    ActivityUserBinding binding;
    User user;
    /**
     * Created in both branches of onCreate, so the back and save handlers can always use it.
     */
    Intent backIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initActivity(binding.rootLl);

        binding.layout.titleTv.setText(R.string.add_user);
        binding.layout.leftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, backIntent);
                UserActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        if (intent.hasExtra("user")) {
            // In the edit path the result intent carries only the saved "user", with no "mac"
            // extra.
            backIntent = new Intent();
            user = new Gson().fromJson(intent.getStringExtra("user"), User.class);

        } else {
            user = new User();
            backIntent = new Intent();
            // The caller's mac is copied into the result so the caller can tell which mac the new
            // user was created for.
            backIntent.putExtra(INTENT_MAC_KEY, getIntent().getStringExtra(INTENT_MAC_KEY));
            user.setMac(getIntent().getStringExtra(INTENT_MAC_KEY));
        }

        binding.userInfoView.setInfo(this, user, new UserInfoView.SaveBack() {
            @Override
            public void saved(User user) {
                backIntent.putExtra("user", new Gson().toJson(user));
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e(TAG, "onRestoreInstanceState: ----------------------------------------------");
        // The key must match the one written in onSaveInstanceState.
        String userStr = savedInstanceState.getString("usettemp");
        // If the entry is missing, or its JSON parses to null, the case is recorded through
        // CrashHandler and the form keeps what onCreate loaded.
        if (userStr == null) {
            CrashHandler.getInstance().manualRecordException(null, "UserActivity.onRestoreInstanceState userStr is null");
            return;
        }
        user = new Gson().fromJson(userStr, User.class);
        if (user == null) {
            CrashHandler.getInstance().manualRecordException(null, "UserActivity.onRestoreInstanceState user is null,userStr is :" + userStr);
            return;
        }
        // This runs after onCreate, so rebuilding the view with the restored user replaces the
        // values loaded from the intent.
        binding.userInfoView.setInfo(this, user, new UserInfoView.SaveBack() {
            @Override
            public void saved(User user) {
                backIntent.putExtra("user", new Gson().toJson(user));
                setResult(RESULT_OK, backIntent);
                finish();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Reads the form's current values, so unsaved edits survive recreation.
        User user = binding.userInfoView.getinfo();
        String userStr = new Gson().toJson(user);
        // The JSON goes into outState under "usettemp", where onRestoreInstanceState reads it.
        outState.putString("usettemp", userStr);
        // Every save of state is also recorded through CrashHandler, together with the JSON.
        CrashHandler.getInstance().manualRecordException(null, "UserActivity.onSaveInstanceState userStr is :" + userStr);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity; a result set after
        // finishing would not reach the caller.
        setResult(RESULT_CANCELED, backIntent);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens opened by the form are passed on to UserInfoView to handle.
        binding.userInfoView.onActivityResult(requestCode, resultCode, data);
    }
}
