/*
 * Shows a Chinese-locale consent dialog for the user agreement and privacy policy, or reports
 * consent at once when the device language is not "zh" or agreement was already recorded. The
 * dialog is built on each call, kept in a static field, and shown after a delay on the main
 * looper. Its two buttons close it and report the outcome through IPyCallback, while two link
 * views open the documents through ISeeContent. Agreeing stores consent so that later calls skip
 * the dialog.
 */
package com.vellenia.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vellenia.net.util.PrivacyPolicyUserAgreementUtil;
import com.vellenia.util.R;

import java.util.Locale;

/**
 * 个人信息保护指引
 */

public class DialogPyUtil {

    /**
     * Shared across calls; it only blocks a new dialog while the earlier one reports isShowing(),
     * and the button handlers or the delayed task reset it to null.
     */
    private static Dialog loadingDialog;

    public static void showPy(Activity activity, IPyCallback callback, ISeeContent seeContent) {
        showPyReal(activity, callback, seeContent);
    }

    /**
     * Locale.getDefault().getLanguage() gives only the language code, so both zh_CN and zh_TW take
     * the dialog path; any other language calls sure() with no UI.
     */
    protected static void showPyReal(Activity activity, IPyCallback callback, ISeeContent seeContent) {
        String language = Locale.getDefault().getLanguage();
        if (language.equals("zh")) {
            // Consent recorded by an earlier agree press ends the call here with sure() and builds
            // no dialog.
            if (PrivacyPolicyUserAgreementUtil.isAgreeed()){
                callback.sure();
                return;
            }

            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            View inflate = LayoutInflater.from(activity).inflate(R.layout.user_agament_dialog, null);
            RelativeLayout dialogView = inflate.findViewById(R.id.dialog_view);
            // This static field is replaced on each show and cleared when its dialog is done. The
            // click handlers and the delayed show use the dialog made by this call.
            loadingDialog = new Dialog(activity, R.style.loading_dialog);
            final Dialog dialog = loadingDialog;
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            // Back presses do not dismiss it, so the dialog only ends through the two buttons,
            // each of which reports an outcome.
            loadingDialog.setCancelable(false);
            // The link views leave the dialog open while the agreement or privacy document is
            // shown.
            inflate.findViewById(R.id.view5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seeContent.goAgreement();
                }
            });
            inflate.findViewById(R.id.view7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    seeContent.goPrivacy();
                }
            });

            // Declining records nothing, so the next call shows the dialog again.
            inflate.findViewById(R.id.notUseBt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The identity check keeps a newer dialog, stored by a later call, from being
                    // cleared by this older one.
                    if (loadingDialog == dialog) loadingDialog = null;
                    // 不同意
                    callback.cancel();
                }
            });
            inflate.findViewById(R.id.okBt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (loadingDialog == dialog) loadingDialog = null;
                    // 同意
                    PrivacyPolicyUserAgreementUtil.setAgreeed();
                    callback.sure();
                }
            });
            // The dialog is shown after a 500 ms delay on the main looper, unless the activity
            // has finished or been destroyed by then. Until then, isShowing() above returns false.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        if (loadingDialog == dialog) loadingDialog = null;
                        return;
                    }
                    dialog.show();
                }
            },500);
        } else {
            callback.sure();
        }
    }

    /**
     * sure() runs on agreement, on earlier agreement or on a non-zh locale; cancel() runs only
     * when the decline button is pressed.
     */
    public interface IPyCallback {
        void sure();
        void cancel();
    }

    public interface ISeeContent{
        void goAgreement();
        void goPrivacy();
    }
}
