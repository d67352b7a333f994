/*
 * Security notice that must be accepted once before the main screen. The confirm button is enabled
 * only while the checkbox is checked. Pressing it records acceptance in shared preferences, opens
 * MainActivity and closes this screen. StartActivity calls isSecurityAccepted to decide whether to
 * show this screen.
 */
package com.vellenia.zhkh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.vellenia.net.util.SharedPreferencesUtil;
import com.vellenia.zhkh.R;
import com.vellenia.zhkh.databinding.ActivitySecurityBinding;

public class SecurityActivity extends BaseActivity {

    /**
     * The key's presence marks acceptance, not its value: any stored string counts.
     */
    private static final String FRIST_SECURITY = "FRIST_SECURITY";
    ActivitySecurityBinding binding;

    /**
     * Returns true once any string is stored under FRIST_SECURITY, whatever its content.
     */
    public static boolean isSecurityAccepted(Activity context){
        return SharedPreferencesUtil.getString(FRIST_SECURITY)!=null;
    }

    private static void setSecurityAccepted(Activity context) {
        SharedPreferencesUtil.putString(FRIST_SECURITY, "1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySecurityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initActivity(binding.rootLl);

        // Leaving by the back icon records nothing, so the notice appears again on the next start.
        binding.layout.leftIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SecurityActivity.this.finish();
            }
        });

        binding.layout.titleTv.setText(R.string.security_title);

        binding.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking disables the button again, so the box must be checked at the moment
                // the button is pressed.
                if (isChecked){
                    binding.sureBtn.setEnabled(true);
                }else {
                    binding.sureBtn.setEnabled(false);
                }
            }
        });

        binding.sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is stored before MainActivity starts, so a later launch skips this
                // screen.
                setSecurityAccepted(SecurityActivity.this);
                startActivity(new Intent(SecurityActivity.this, MainActivity.class));
                SecurityActivity.this.finish();
            }
        });
    }
}
