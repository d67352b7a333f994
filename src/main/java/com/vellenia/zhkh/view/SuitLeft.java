/*
 * Inflates view_suit_left, a garment outline whose five regions each exist as an l_ and an r_
 * view, and marks regions by setting each pair's selected state. setSelected with five flags sets
 * chest, arm, abdomen, waist and leg in that order. setChestSelected can also change the chest on
 * its own.
 */
package com.vellenia.zhkh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellenia.zhkh.R;

/**
 * Description 衣服左面视图
 */
public class SuitLeft extends ConstraintLayout {

    /**
     * Looked up by id once in the constructor; view_suit_left must contain all ten ids, or the
     * setters throw on a null view.
     */
    private View l_chest, l_arm, l_abdomen, l_waist, l_leg;
    private View r_chest, r_arm, r_abdomen, r_waist, r_leg;

    public SuitLeft(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitLeft(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // ConstraintLayout takes no default style resource, so the default style comes as a
        // theme overlay for this view alone; the parts below are inflated with the plain context.
        super(new ContextThemeWrapper(context, R.style.SuitStyle), attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_suit_left, this);

        l_chest = findViewById(R.id.l_chest);
        l_arm = findViewById(R.id.l_arm);
        l_abdomen = findViewById(R.id.l_abdomen);
        l_waist = findViewById(R.id.l_waist);
        l_leg = findViewById(R.id.l_leg);

        r_chest = findViewById(R.id.r_chest);
        r_arm = findViewById(R.id.r_arm);
        r_abdomen = findViewById(R.id.r_abdomen);
        r_waist = findViewById(R.id.r_waist);
        r_leg = findViewById(R.id.r_leg);

    }

    /**
     * Overloads View.setSelected(boolean) rather than overriding it, so setSelected(true) on this
     * view selects only the container, not the regions.
     */
    public void setSelected(boolean chest, boolean arm, boolean abdomen, boolean waist, boolean leg) {
        setChestSelected(chest);
        setArmSelected(arm);
        setAbdomenSelected(abdomen);
        setWaistSelected(waist);
        setLegSelected(leg);
    }

    //腿
    private void setLegSelected(boolean select) {
        // Both halves of a region take the same state.
        l_leg.setSelected(select);
        r_leg.setSelected(select);
    }

    //腰腹
    private void setWaistSelected(boolean select) {
        l_waist.setSelected(select);
        r_waist.setSelected(select);
    }

    //腹部
    private void setAbdomenSelected(boolean select) {
        l_abdomen.setSelected(select);
        r_abdomen.setSelected(select);
    }

    //手臂
    private void setArmSelected(boolean select) {
        l_arm.setSelected(select);
        r_arm.setSelected(select);
    }

    //胸口
    public void setChestSelected(boolean select) {
        // Public, so a caller can change the chest pair without touching the other four regions.
        l_chest.setSelected(select);
        r_chest.setSelected(select);
    }
}
