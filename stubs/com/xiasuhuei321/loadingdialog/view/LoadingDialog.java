// Stand-in for com.xiasuhuei321.loadingdialog.view.LoadingDialog of the LoadingDialog library: a
// small replacement written from this project's callers. The dialog is built in code: a turning
// ring above the text.
package com.xiasuhuei321.loadingdialog.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog {

    /** Ring speed: SPEED_TWO turns twice as fast as SPEED_ONE. */
    public enum Speed {
        SPEED_ONE, SPEED_TWO
    }

    /** How long the success or failure text stays before the dialog closes. */
    private static final long SHOW_TIME = 1000;

    private final Dialog dialog;
    private final View ring;
    private final TextView textView;
    private final ObjectAnimator spin;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String successText;
    private String failedText;

    public LoadingDialog(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * dp);
        paint.setColor(Color.WHITE);
        ring = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                float inset = paint.getStrokeWidth();
                canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
            }
        };
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        layout.setPadding(pad, pad, pad, pad);
        layout.setMinimumWidth((int) (120 * dp));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * dp);
        layout.setBackground(background);
        layout.addView(ring, new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp)));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * dp);
        layout.addView(textView, textParams);

        spin = ObjectAnimator.ofFloat(ring, View.ROTATION, 0f, 360f);
        spin.setInterpolator(new LinearInterpolator());
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setDuration(1200);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(d -> {
            spin.cancel();
            handler.removeCallbacksAndMessages(null);
        });
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    /** true: the back key does not close the dialog; false: it does. */
    public LoadingDialog setInterceptBack(boolean interceptBack) {
        dialog.setCancelable(!interceptBack);
        return this;
    }

    public LoadingDialog setLoadSpeed(Speed speed) {
        spin.setDuration(speed == Speed.SPEED_TWO ? 600 : 1200);
        return this;
    }

    public void show() {
        dialog.show();
        spin.start();
    }

    public void loadSuccess() {
        finishWith(successText);
    }

    public void loadFailed() {
        finishWith(failedText);
    }

    public void close() {
        dialog.dismiss();
    }

    private void finishWith(String text) {
        spin.cancel();
        // Unlike the LoadingDialog library, which draws an animated tick on success and a cross on
        // failure, this stub only hides the ring and shows the text.
        ring.setVisibility(View.GONE);
        textView.setText(text);
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::close, SHOW_TIME);
    }
}
