/*
 * Holds typed references into the activity_qa layout: an included title bar and a list view under
 * a LinearLayout root. The inflate overloads build the tree and pass it to bind. bind looks up
 * both children once, throws if either is absent, and returns an immutable holder whose fields
 * callers use instead of findViewById.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class ActivityQaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBarBinding layout;

  @NonNull
  public final ListView qaLv;

  @NonNull
  public final LinearLayout rootLl;

  private ActivityQaBinding(@NonNull LinearLayout rootView, @NonNull LayoutTitleBarBinding layout,
      @NonNull ListView qaLv, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.layout = layout;
    this.qaLv = qaLv;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, and addView below then
    // attaches it; the one-argument overload passes a null parent, so it always takes the detached
    // path.
    View root = inflater.inflate(R.layout.activity_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title bar is checked before the list view, so if both are missing the error names
      // layout.
      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layout = LayoutTitleBarBinding.bind(layout);

      id = R.id.qa_lv;
      ListView qaLv = ViewBindings.findChildViewById(rootView, id);
      if (qaLv == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so a root that is not a LinearLayout
      // fails here with ClassCastException.
      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityQaBinding((LinearLayout) rootView, binding_layout, qaLv, rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
