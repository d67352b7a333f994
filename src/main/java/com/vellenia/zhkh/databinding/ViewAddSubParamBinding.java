/*
 * Binds the layout view_add_sub_param: a ConstraintLayout root with two ImageViews, two TextViews
 * and a nested ConstraintLayout, cortCl. inflate creates the tree and passes it to bind, which
 * resolves the five children in a fixed order. The first absent child stops it with an exception
 * naming that view, so every field of a built object is set.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class ViewAddSubParamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBtn;

  /**
   * A second ConstraintLayout below the root, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout cortCl;

  @NonNull
  public final ImageView subBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView valueTv;

  private ViewAddSubParamBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBtn,
      @NonNull ConstraintLayout cortCl, @NonNull ImageView subBtn, @NonNull TextView titleTv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.cortCl = cortCl;
    this.subBtn = subBtn;
    this.titleTv = titleTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddSubParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddSubParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. Attachment is done below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_add_sub_param, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddSubParamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_btn;
      ImageView addBtn = ViewBindings.findChildViewById(rootView, id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.cort_cl;
      // A view with id cort_cl that is not a ConstraintLayout fails here with ClassCastException
      // rather than with the missing-view message.
      ConstraintLayout cortCl = ViewBindings.findChildViewById(rootView, id);
      if (cortCl == null) {
        break missingId;
      }

      id = R.id.sub_btn;
      ImageView subBtn = ViewBindings.findChildViewById(rootView, id);
      if (subBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      // All five lookups succeeded. The root must itself be a ConstraintLayout for this cast.
      return new ViewAddSubParamBinding((ConstraintLayout) rootView, addBtn, cortCl, subBtn, titleTv,
          valueTv);
    }
    // Names the child whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
