/*
 * Binds the title bar layout layout_title_bar: a RelativeLayout root with two ImageViews and two
 * TextViews. inflate creates the view tree and then hands it to bind. bind looks up all four
 * children, and any absent one stops it with an exception that names the view.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class LayoutTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftIm;

  @NonNull
  public final ImageView rightIm;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final TextView titleTv;

  private LayoutTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView leftIm,
      @NonNull ImageView rightIm, @NonNull TextView rightTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.leftIm = leftIm;
    this.rightIm = rightIm;
    this.rightTv = rightTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done separately, and when
    // attachToParent is true a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.left_im;
      // Lookups run left_im, right_im, right_tv, title_tv. If, say, left_im and right_im exist but
      // right_tv does not, id holds R.id.right_tv and title_tv is never checked.
      ImageView leftIm = ViewBindings.findChildViewById(rootView, id);
      if (leftIm == null) {
        break missingId;
      }

      id = R.id.right_im;
      ImageView rightIm = ViewBindings.findChildViewById(rootView, id);
      if (rightIm == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout.
      return new LayoutTitleBarBinding((RelativeLayout) rootView, leftIm, rightIm, rightTv, titleTv);
    }
    // Only the break paths arrive here, each with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
