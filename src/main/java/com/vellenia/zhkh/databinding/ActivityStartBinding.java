/*
 * Binds the activity_start layout, whose ConstraintLayout root holds one image view, so code using
 * it can reach both through fields. inflate produces the tree and delegates to bind. bind requires
 * start_logo to exist and otherwise throws with its resource name.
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

public final class ActivityStartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind stores the root itself here, so rootLl and getRoot() refer to one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLl;

  @NonNull
  public final ImageView startLogo;

  private ActivityStartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLl, @NonNull ImageView startLogo) {
    this.rootView = rootView;
    this.rootLl = rootLl;
    this.startLogo = startLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup: if the root is not a ConstraintLayout this throws
      // ClassCastException, and the missing-id path below is never reached.
      ConstraintLayout rootLl = (ConstraintLayout) rootView;

      id = R.id.start_logo;
      // If a view with id start_logo exists but is not an ImageView, the assignment throws
      // ClassCastException rather than taking the missing-id path.
      ImageView startLogo = ViewBindings.findChildViewById(rootView, id);
      if (startLogo == null) {
        break missingId;
      }

      return new ActivityStartBinding((ConstraintLayout) rootView, rootLl, startLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
