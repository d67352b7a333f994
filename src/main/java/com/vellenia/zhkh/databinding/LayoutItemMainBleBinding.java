/*
 * Binds the layout_item_main_ble layout, a LinearLayout root with a text view, an image view and a
 * CircleImageView, into final typed fields. Either inflate overload inflates the layout and calls
 * bind. bind finds the three children in order and returns a new holder, or throws a
 * NullPointerException naming the first id it could not find. getRoot returns the root so it can
 * be placed in a parent.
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

public final class LayoutItemMainBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bleNameTv;

  /**
   * Plain ImageView found by id conn_iv; bind leaves its image as inflated.
   */
  @NonNull
  public final ImageView connIv;

  @NonNull
  public final CircleImageView userHeaderIv;

  private LayoutItemMainBleBinding(@NonNull LinearLayout rootView, @NonNull TextView bleNameTv,
      @NonNull ImageView connIv, @NonNull CircleImageView userHeaderIv) {
    this.rootView = rootView;
    this.bleNameTv = bleNameTv;
    this.connIv = connIv;
    this.userHeaderIv = userHeaderIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMainBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMainBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; with attachToParent true this method adds the view
    // itself, so a null parent then throws at addView.
    View root = inflater.inflate(R.layout.layout_item_main_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMainBleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for nested ifs: every failed lookup breaks to the same throw
    // below, with id already set to the id being looked up.
    missingId: {
      id = R.id.ble_name_tv;
      TextView bleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (bleNameTv == null) {
        break missingId;
      }

      id = R.id.conn_iv;
      ImageView connIv = ViewBindings.findChildViewById(rootView, id);
      if (connIv == null) {
        break missingId;
      }

      id = R.id.user_header_iv;
      CircleImageView userHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderIv == null) {
        break missingId;
      }

      return new LayoutItemMainBleBinding((LinearLayout) rootView, bleNameTv, connIv, userHeaderIv);
    }
    // Runs only after a break, so id is always assigned here; for example, a missing conn_iv gives
    // a message ending in id/conn_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
