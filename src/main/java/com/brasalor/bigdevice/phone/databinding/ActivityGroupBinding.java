/*
 * Binds the activity_group layout's included toolbar and device-group RecyclerView into final
 * fields under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * checks the toolbar before the list, so a layout missing both reports the toolbar's id.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RecyclerView rvDeviceGroup;

  private ActivityGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull RecyclerView rvDeviceGroup) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.rvDeviceGroup = rvDeviceGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params and not attached. When attachToParent is
    // true, the addView call below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break the exception message names exactly
    // the id that failed.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar binding is created before the list lookup. If the toolbar layout lacks its own
      // views, that failure comes from LayoutToolbarBinding.bind before rv_device_group is
      // checked.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rv_device_group;
      RecyclerView rvDeviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceGroup == null) {
        break missingId;
      }

      // The unchecked cast fails with ClassCastException if the root is not a LinearLayout.
      return new ActivityGroupBinding((LinearLayout) rootView, binding_includedToolbar,
          rvDeviceGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
