/*
 * Inflates view_suit_right, a garment outline with five regions, each drawn as an l_ and an r_
 * view, and shows the active regions through each pair's selected state. The five-flag setSelected
 * covers chest, arm, abdomen, hips and leg; it has hips where SuitLeft has waist. Only the chest
 * setter is public on its own.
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
 * Description 衣服右面视图
 */
public class SuitRight extends ConstraintLayout {

    /**
     * Found once by id; the layout needs all ten ids, since a missing one leaves a null field that
     * makes its setter throw.
     */
    private View l_chest, l_arm, l_abdomen, l_hips, l_leg;
    private View r_chest, r_arm, r_abdomen, r_hips, r_leg;

    public SuitRight(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitRight(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        // ConstraintLayout takes no default style resource, so the default style comes as a
        // theme overlay for this view alone; the parts below are inflated with the plain context.
        super(new ContextThemeWrapper(context, R.style.SuitStyle), attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_suit_right, this);

        l_chest = findViewById(R.id.l_chest);
        l_arm = findViewById(R.id.l_arm);
        l_abdomen = findViewById(R.id.l_abdomen);
        l_hips = findViewById(R.id.l_hips);
        l_leg = findViewById(R.id.l_leg);

        r_chest = findViewById(R.id.r_chest);
        r_arm = findViewById(R.id.r_arm);
        r_abdomen = findViewById(R.id.r_abdomen);
        r_hips = findViewById(R.id.r_hips);
        r_leg = findViewById(R.id.r_leg);
    }

    /**
     * A five-argument overload, not an override: plain setSelected(boolean) still goes to View and
     * leaves the regions as they are.
     */
    public void setSelected(boolean chest, boolean arm, boolean abdomen, boolean hips, boolean leg) {
        setChestSelected(chest);
        setArmSelected(arm);
        setAbdomenSelected(abdomen);
        setHipsSelected(hips);
        setLegSelected(leg);
    }

    //腿
    private void setLegSelected(boolean select) {
        l_leg.setSelected(select);
        r_leg.setSelected(select);
    }

    //臀部
    private void setHipsSelected(boolean select) {
        // The l_ and r_ halves of the hips change together.
        l_hips.setSelected(select);
        r_hips.setSelected(select);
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
        // The chest pair can be set alone from outside; the other four setters are private.
        l_chest.setSelected(select);
        r_chest.setSelected(select);
    }
}
