/*
 * Gives typed access to the activity_security layout: a check box, a button and an included title
 * bar under a LinearLayout root. inflate creates the tree, and bind checks that every required
 * child exists and wraps the included title bar in its own binding. Callers then use getRoot as
 * the view to display. Nothing is cached between calls; each bind call returns a new holder.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class ActivitySecurityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required check box; bind fails if the tree has no view with id cb.
   */
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final LayoutTitleBarBinding layout;

  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final Button sureBtn;

  private ActivitySecurityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull LayoutTitleBarBinding layout, @NonNull LinearLayout rootLl,
      @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.cb = cb;
    this.layout = layout;
    this.rootLl = rootLl;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecurityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run cb, then layout, then sure_btn, and the first one absent decides the id in the
    // error; for example, a tree lacking both layout and sure_btn reports layout.
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layout = LayoutTitleBarBinding.bind(layout);

      // rootLl aliases rootView; because the cast sits between lookups, a wrong root type throws
      // ClassCastException before sure_btn is checked.
      LinearLayout rootLl = (LinearLayout) rootView;

      id = R.id.sure_btn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      return new ActivitySecurityBinding((LinearLayout) rootView, cb, binding_layout, rootLl,
          sureBtn);
    }
    // Reached only by a break; getResourceName turns the numeric id into a readable name of the
    // form package:id/sure_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
