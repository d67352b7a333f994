/*
 * Binds layout_item_device, a LinearLayout row with two text views and a CircleImageView, into a
 * holder so that each view is found only once. inflate builds the row and bind resolves the three
 * views, throwing on the first one absent. The holder keeps direct references, so later updates to
 * the row need no further lookups.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class LayoutItemDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connStateTv;

  /**
   * CircleImageView from the de.hdodenhof library; bind requires the view with id device_header_iv
   * to be of that type.
   */
  @NonNull
  public final CircleImageView deviceHeaderIv;

  @NonNull
  public final TextView deviceNameTv;

  private LayoutItemDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView connStateTv,
      @NonNull CircleImageView deviceHeaderIv, @NonNull TextView deviceNameTv) {
    this.rootView = rootView;
    this.connStateTv = connStateTv;
    this.deviceHeaderIv = deviceHeaderIv;
    this.deviceNameTv = deviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false yields layout params from that parent without
    // adding the view to it, which suits a parent that adds its children itself.
    View root = inflater.inflate(R.layout.layout_item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run conn_state_tv, then device_header_iv, then device_name_tv; a row missing only
    // device_name_tv throws after the other two are found, naming device_name_tv.
    missingId: {
      id = R.id.conn_state_tv;
      TextView connStateTv = ViewBindings.findChildViewById(rootView, id);
      if (connStateTv == null) {
        break missingId;
      }

      id = R.id.device_header_iv;
      CircleImageView deviceHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceHeaderIv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed.
      return new LayoutItemDeviceBinding((LinearLayout) rootView, connStateTv, deviceHeaderIv,
          deviceNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
