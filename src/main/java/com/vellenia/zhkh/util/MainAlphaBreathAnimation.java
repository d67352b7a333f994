/*
 * Runs one shared alpha animation from 1 to 0 that repeats endlessly, 4 seconds per cycle, shaped
 * by BraetheInterpolator so the view fades out and back in. Starting it on another view retargets
 * the same animator, so only the latest view animates.
 */
package com.vellenia.zhkh.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class MainAlphaBreathAnimation {
    /**
     * Created once. Each call binds it to the view passed and restarts it there.
     */
    static ObjectAnimator alphaAnimator;
    public static void startAlphaBreathAnimation(View view) {
        if(alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            alphaAnimator.setDuration(4000);
            alphaAnimator.setInterpolator(new BraetheInterpolator());
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        alphaAnimator.setTarget(view);
        alphaAnimator.start();
    }
    public static void endAlphaBreathAnimation() {
        if(alphaAnimator != null) {
            alphaAnimator.end();
        }
    }

}
