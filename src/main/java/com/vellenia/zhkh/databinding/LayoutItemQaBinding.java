/*
 * Binds the item layout layout_item_qa and keeps its LinearLayout root and the two text views aTv
 * and qTv. Inflating and binding an existing root both finish in bind, which fails fast if either
 * view is missing.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class LayoutItemQaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aTv;

  @NonNull
  public final TextView qTv;

  private LayoutItemQaBinding(@NonNull LinearLayout rootView, @NonNull TextView aTv,
      @NonNull TextView qTv) {
    this.rootView = rootView;
    this.aTv = aTv;
    this.qTv = qTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemQaBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from any container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. When attachToParent is true, the explicit
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemQaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.a_tv;
      // a_tv is checked before q_tv, so if both are missing the exception names a_tv.
      TextView aTv = ViewBindings.findChildViewById(rootView, id);
      if (aTv == null) {
        break missingId;
      }

      id = R.id.q_tv;
      TextView qTv = ViewBindings.findChildViewById(rootView, id);
      if (qTv == null) {
        break missingId;
      }

      // Both lookups succeeded. The cast still requires the root to be a LinearLayout.
      return new LayoutItemQaBinding((LinearLayout) rootView, aTv, qTv);
    }
    // id still holds the value from the lookup that returned null, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
