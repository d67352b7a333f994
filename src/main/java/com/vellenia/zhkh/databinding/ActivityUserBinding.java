/*
 * Exposes the activity_user layout through typed fields: an included title bar and a UserInfoView
 * under a LinearLayout root. Callers get an instance either from an inflate overload, which
 * inflates and then calls bind, or by calling bind on a tree they already have. bind resolves the
 * children in a fixed order and throws on the first one missing.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;
import com.vellenia.zhkh.view.UserInfoView;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding layout;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Found by id user_info_view and returned with the type declared here; bind does no further
   * setup on it.
   */
  @NonNull
  public final UserInfoView userInfoView;

  private ActivityUserBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding layout, @NonNull LinearLayout rootLl,
      @NonNull UserInfoView userInfoView) {
    this.rootView = rootView;
    this.layout = layout;
    this.rootLl = rootLl;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but never attached by the inflater itself, so a caller who wants
    // attachment must pass a non-null parent with attachToParent true.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      // The title bar's binding is built before user_info_view is checked, so a tree missing
      // user_info_view still runs that bind before the exception is thrown.
      LayoutTitleBarBinding binding_layout = LayoutTitleBarBinding.bind(layout);

      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.user_info_view;
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      return new ActivityUserBinding((LinearLayout) rootView, binding_layout, rootLl, userInfoView);
    }
    // id holds the last id tried; because layout is checked before user_info_view, a missing
    // user_info_view gives a message ending in id/user_info_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
