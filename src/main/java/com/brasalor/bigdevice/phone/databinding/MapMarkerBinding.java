/*
 * Binds a map marker layout: a RelativeLayout root holding a background image and a device head
 * image. bind checks both children in a fixed order and throws on the first missing one, naming
 * its resource; the inflate overloads produce the tree and route it through bind.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class MapMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final ImageView ivMarkerBg;

  private MapMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDeviceHead,
      @NonNull ImageView ivMarkerBg) {
    this.rootView = rootView;
    this.ivDeviceHead = ivDeviceHead;
    this.ivMarkerBg = ivMarkerBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_marker, parent, false);
    // A true attachToParent requires a non-null parent; the view is added after inflation so bind
    // still gets the marker root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      // Reached only once the head image is found, so if both images are missing, the head image's
      // id is the one reported.
      id = R.id.iv_marker_bg;
      ImageView ivMarkerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMarkerBg == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout.
      return new MapMarkerBinding((RelativeLayout) rootView, ivDeviceHead, ivMarkerBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
