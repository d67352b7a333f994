/*
 * Wraps the activity_version layout, a LinearLayout root with an included title bar, an image view
 * and a text view, in a holder with one field per required view. The inflate overloads create the
 * tree and pass it to bind. bind is the only place views are looked up, so once it returns every
 * field is non-null and callers read them directly. A layout missing any of the three ids fails at
 * bind time rather than later.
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

public final class ActivityVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding layout;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final LinearLayout rootLl;

  /**
   * Text view with id version; bind only locates it and sets no text.
   */
  @NonNull
  public final TextView version;

  private ActivityVersionBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBarBinding layout, @NonNull ImageView logoIv,
      @NonNull LinearLayout rootLl, @NonNull TextView version) {
    this.rootView = rootView;
    this.layout = layout;
    this.logoIv = logoIv;
    this.rootLl = rootLl;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    int id;
    // Checks run layout, then logo_iv, then version; the root cast sits between the second and
    // third, so a wrong root type is reported before a missing version view.
    missingId: {
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layout = LayoutTitleBarBinding.bind(layout);

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivityVersionBinding((LinearLayout) rootView, binding_layout, logoIv, rootLl,
          version);
    }
    // getResourceName gives the full resource name; for example, a tree without logo_iv ends the
    // message with id/logo_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
