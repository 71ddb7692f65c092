/*
 * Wraps the biaoji layout, which exposes no child views here, so the binding only carries its
 * FrameLayout root.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brasalor.bigdevice.phone.R;

public final class BiaojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private BiaojiBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiaojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiaojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the layout root rather
    // than parent. Attachment then happens through addView when requested.
    View root = inflater.inflate(R.layout.biaoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiaojiBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit null check is the only guard, and a root that is not a
    // FrameLayout still fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BiaojiBinding((FrameLayout) rootView);
  }
}
