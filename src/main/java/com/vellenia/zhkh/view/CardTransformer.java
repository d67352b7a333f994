/*
 * Scales ViewPager pages by their distance from the centre, from 1.2 at position 0 down to 0.6 at
 * one page away. It also nudges the side pages toward the centre.
 */
package com.vellenia.zhkh.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.6f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View page, float position) {
        if (position >= -1 && position <= 1) { // A页滑动至B页 ； position从0——-1； B页从RIGHT—— CENTER
            // Linear in distance: position ±0.5 gives 0.6 + 0.6 × 0.5 = 0.9.
            final float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            // Side pages shift toward the centre by twice the scale in pixels, 1.8 at scale 0.9; a
            // page at exactly 0 keeps its previous translation.
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);
        } else {
            // Pages beyond either neighbour stay at the minimum scale.
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }

}
