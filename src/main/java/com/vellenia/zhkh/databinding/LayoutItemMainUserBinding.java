/*
 * Wraps the list-item layout layout_item_main_user and keeps direct references to three of its
 * child views: an ImageView, a CircleImageView and a TextView. Both inflate overloads end in bind,
 * and bind is the only path to the private constructor, so an existing object always holds all
 * three views. bind checks every child before it builds anything.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutItemMainUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final CircleImageView userHeaderIv;

  @NonNull
  public final TextView userNameTv;

  private LayoutItemMainUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView selectIv,
      @NonNull CircleImageView userHeaderIv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.selectIv = selectIv;
    this.userHeaderIv = userHeaderIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMainUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMainUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach, so the parent only
    // supplies layout parameters and the add happens below. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_item_main_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMainUserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.select_iv;
      // Children are searched in a fixed order, so when several are missing the message names the
      // first one. For example, with select_iv present and user_header_iv absent, id holds
      // R.id.user_header_iv at the break.
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.user_header_iv;
      CircleImageView userHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderIv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new LayoutItemMainUserBinding((LinearLayout) rootView, selectIv, userHeaderIv,
          userNameTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
