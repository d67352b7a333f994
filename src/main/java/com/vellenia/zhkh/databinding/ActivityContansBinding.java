/*
 * Binds the activity_contans layout, a LinearLayout root holding a button, a text view and an
 * included title bar, into typed fields so callers avoid repeated lookups. Either inflate overload
 * creates the view tree and hands it to bind, which resolves each required child once and builds
 * the immutable holder. bind can also be called directly on a tree that is already inflated.
 * getRoot returns the tree's root, which is the view a caller shows or adds to a parent.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.zhkh.R;

public final class ActivityContansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final TextView emailEt;

  /**
   * Wraps the included title bar: bind runs LayoutTitleBarBinding.bind on the view found by id
   * layout and stores the result here.
   */
  @NonNull
  public final LayoutTitleBarBinding layout;

  /**
   * Not a separate child: bind stores the root itself here, so rootLl and getRoot() return one
   * view.
   */
  @NonNull
  public final LinearLayout rootLl;

  private ActivityContansBinding(@NonNull LinearLayout rootView, @NonNull Button copyBtn,
      @NonNull TextView emailEt, @NonNull LayoutTitleBarBinding layout,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.emailEt = emailEt;
    this.layout = layout;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the inflater build layout params from it;
    // attaching is done below only on request, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_contans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContansBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a break leaves the block, id names the first missing
    // view; for example, a tree with copy_btn but no email_et reports email_et.
    missingId: {
      id = R.id.copy_btn;
      Button copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.email_et;
      TextView emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.layout;
      View layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }
      LayoutTitleBarBinding binding_layout = LayoutTitleBarBinding.bind(layout);

      LinearLayout rootLl = (LinearLayout) rootView;

      return new ActivityContansBinding((LinearLayout) rootView, copyBtn, emailEt, binding_layout,
          rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
