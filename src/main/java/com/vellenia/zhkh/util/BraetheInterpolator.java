/*
 * Shapes animation progress into a breath: for t up to 1/3 the output rises along a sine from 0 to
 * 1, then falls back to 0 along a squared sine as t reaches 1.
 */
package com.vellenia.zhkh.util;

import android.animation.TimeInterpolator;

public class BraetheInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float t) {
        float t2 = 6*t;
        if (t2 >= 0 && t2 < 6 * (1 - 0.6666666f)) {
            float h = 6 * 0.33333334f;
            return (float) (0.5 + 0.5 * Math.sin(3.1416f / h * (t2 - h / 2f - 0)));
        } else if (t2 >= 6 * (1 - 0.6666666f) && t2 < 6) {
            float h = 6 * 0.6666666f;
            return (float) Math.pow(0.5 + 0.5 * Math.sin(3.1416f / h * (t2 - 2.6666667f * 6 / 2f - 0)), 2);
        } else {
            return 0;
        }
    }

}
