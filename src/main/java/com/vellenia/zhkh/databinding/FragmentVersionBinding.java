/*
 * Binds the fragment_version layout, whose FrameLayout root has no child views exposed by the
 * binding, so the object carries only the root returned by getRoot. inflate creates the tree and
 * bind wraps it.
 */
package com.vellenia.zhkh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vellenia.zhkh.R;

public final class FragmentVersionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentVersionBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionBinding bind(@NonNull View rootView) {
    // There are no child lookups that could fail first, so a null root is caught explicitly here;
    // the message is the parameter name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new FragmentVersionBinding((FrameLayout) rootView);
  }
}
