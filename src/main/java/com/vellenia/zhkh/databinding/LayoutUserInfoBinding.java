/*
 * Binds the layout layout_user_info: a ConstraintLayout root holding the ImageView closeIv and a
 * UserInfoView. inflate builds the tree and passes it to bind, which resolves both children in
 * order and throws, naming the view, if either is missing.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.view.UserInfoView;

public final class LayoutUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final UserInfoView userInfoView;

  private LayoutUserInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull UserInfoView userInfoView) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.user_info_view;
      // findChildViewById is generic, so a view with this id that is not a UserInfoView is found
      // but fails this assignment with ClassCastException, not with the missing-view message.
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // Both lookups succeeded. The root itself must be a ConstraintLayout for the cast.
      return new LayoutUserInfoBinding((ConstraintLayout) rootView, closeIv, userInfoView);
    }
    // Builds the message from whichever id the failing lookup left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
