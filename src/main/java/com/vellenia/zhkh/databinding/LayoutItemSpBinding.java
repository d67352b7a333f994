/*
 * Binds the item layout layout_item_sp: a LinearLayout root with the ImageView connIv and the
 * TextView deviceNameTv. Whether the root comes from inflate or from an existing view, bind
 * resolves both children in order. It only builds the object once both are found, so the public
 * fields are never null.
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

public final class LayoutItemSpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView connIv;

  @NonNull
  public final TextView deviceNameTv;

  private LayoutItemSpBinding(@NonNull LinearLayout rootView, @NonNull ImageView connIv,
      @NonNull TextView deviceNameTv) {
    this.rootView = rootView;
    this.connIv = connIv;
    this.deviceNameTv = deviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is neither attached nor given parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemSpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The caller's attachToParent decides whether the addView
    // below runs, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_sp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemSpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.conn_iv;
      // conn_iv is checked first, so if both views are missing the exception names conn_iv rather
      // than device_name_tv.
      ImageView connIv = ViewBindings.findChildViewById(rootView, id);
      if (connIv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new LayoutItemSpBinding((LinearLayout) rootView, connIv, deviceNameTv);
    }
    // The resource name lookup uses the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
