/*
 * Binds the layout view_suit_left: a ConstraintLayout root with ten child views, in l_ and r_
 * pairs for abdomen, arm, chest, leg and waist. Each child is held as a plain View, so any widget
 * type is accepted under those ids. inflate builds the tree and passes it to bind, which checks
 * all ten in order. The first one missing ends binding with an exception that names it.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class ViewSuitLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so no subclass is assumed and no ClassCastException can come from the child's
   * widget type.
   */
  @NonNull
  public final View lAbdomen;

  @NonNull
  public final View lArm;

  @NonNull
  public final View lChest;

  @NonNull
  public final View lLeg;

  @NonNull
  public final View lWaist;

  @NonNull
  public final View rAbdomen;

  @NonNull
  public final View rArm;

  @NonNull
  public final View rChest;

  @NonNull
  public final View rLeg;

  @NonNull
  public final View rWaist;

  /**
   * Private. Only bind calls it, and only after all ten lookups return non-null views.
   */
  private ViewSuitLeftBinding(@NonNull ConstraintLayout rootView, @NonNull View lAbdomen,
      @NonNull View lArm, @NonNull View lChest, @NonNull View lLeg, @NonNull View lWaist,
      @NonNull View rAbdomen, @NonNull View rArm, @NonNull View rChest, @NonNull View rLeg,
      @NonNull View rWaist) {
    this.rootView = rootView;
    this.lAbdomen = lAbdomen;
    this.lArm = lArm;
    this.lChest = lChest;
    this.lLeg = lLeg;
    this.lWaist = lWaist;
    this.rAbdomen = rAbdomen;
    this.rArm = rArm;
    this.rChest = rChest;
    this.rLeg = rLeg;
    this.rWaist = rWaist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuitLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuitLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only affects layout parameters here. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.view_suit_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuitLeftBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.l_abdomen;
      // The five l_ views are checked before the five r_ views. For example, if l_leg and r_leg
      // are both absent, the search stops at l_leg and the r_ views are never looked up.
      View lAbdomen = ViewBindings.findChildViewById(rootView, id);
      if (lAbdomen == null) {
        break missingId;
      }

      id = R.id.l_arm;
      View lArm = ViewBindings.findChildViewById(rootView, id);
      if (lArm == null) {
        break missingId;
      }

      id = R.id.l_chest;
      View lChest = ViewBindings.findChildViewById(rootView, id);
      if (lChest == null) {
        break missingId;
      }

      id = R.id.l_leg;
      View lLeg = ViewBindings.findChildViewById(rootView, id);
      if (lLeg == null) {
        break missingId;
      }

      id = R.id.l_waist;
      View lWaist = ViewBindings.findChildViewById(rootView, id);
      if (lWaist == null) {
        break missingId;
      }

      // Reached only when all five l_ lookups succeeded.
      id = R.id.r_abdomen;
      View rAbdomen = ViewBindings.findChildViewById(rootView, id);
      if (rAbdomen == null) {
        break missingId;
      }

      id = R.id.r_arm;
      View rArm = ViewBindings.findChildViewById(rootView, id);
      if (rArm == null) {
        break missingId;
      }

      id = R.id.r_chest;
      View rChest = ViewBindings.findChildViewById(rootView, id);
      if (rChest == null) {
        break missingId;
      }

      id = R.id.r_leg;
      View rLeg = ViewBindings.findChildViewById(rootView, id);
      if (rLeg == null) {
        break missingId;
      }

      id = R.id.r_waist;
      View rWaist = ViewBindings.findChildViewById(rootView, id);
      if (rWaist == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewSuitLeftBinding((ConstraintLayout) rootView, lAbdomen, lArm, lChest, lLeg,
          lWaist, rAbdomen, rArm, rChest, rLeg, rWaist);
    }
    // id holds the id from the first lookup that returned null, which getResourceName turns into a
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
