/*
 * Binds the camera_choose layout, a LinearLayout root holding three text views, so code using it
 * needs no lookups of its own. It holds no nested binding and no second field for the root, so the
 * root is reachable only through getRoot. inflate builds the tree, and bind requires all three
 * ids, throwing on the first one missing.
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

public final class CameraChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView albumTv;

  @NonNull
  public final TextView cameraTv;

  @NonNull
  public final TextView cancelTv;

  /**
   * Private, so instances come only from bind after all three views are found; the fields are
   * final and never reassigned.
   */
  private CameraChooseBinding(@NonNull LinearLayout rootView, @NonNull TextView albumTv,
      @NonNull TextView cameraTv, @NonNull TextView cancelTv) {
    this.rootView = rootView;
    this.albumTv = albumTv;
    this.cameraTv = cameraTv;
    this.cancelTv = cancelTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run album_tv, then camera_tv, then cancel_tv; if the tree has only cancel_tv, the
    // message names album_tv because the block exits at the first failed lookup.
    missingId: {
      id = R.id.album_tv;
      TextView albumTv = ViewBindings.findChildViewById(rootView, id);
      if (albumTv == null) {
        break missingId;
      }

      id = R.id.camera_tv;
      TextView cameraTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a missing child is reported even
      // when the root is not a LinearLayout.
      return new CameraChooseBinding((LinearLayout) rootView, albumTv, cameraTv, cancelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
