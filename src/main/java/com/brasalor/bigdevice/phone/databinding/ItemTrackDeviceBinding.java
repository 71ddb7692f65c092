/*
 * Wraps one item_track_device layout: a FrameLayout root with nine required children, reached
 * through final fields. inflate builds the tree, and bind looks the children up by id in
 * declaration order and stops at the first one missing. The private constructor then stores them.
 * Unlike the map device item binding, every text field here is a UITextView, tvBattery included,
 * so text calls go through that class.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIBattery;
import com.cylezo.uikit.UITextView;

public final class ItemTrackDeviceBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout only after all nine children are found. A layout with
   * another root type fails with ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The battery and iv_device_head ids also appear in the map device item. Each lookup searches
   * only under its own root, so the two items do not pick up each other's views.
   */
  @NonNull
  public final UIBattery battery;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final UITextView tvAltitude;

  @NonNull
  public final UITextView tvBattery;

  @NonNull
  public final UITextView tvDeviceName;

  @NonNull
  public final UITextView tvDistance;

  @NonNull
  public final UITextView tvLastLocationTime;

  @NonNull
  public final UITextView tvSpeed;

  /**
   * Six parameters are UITextView, so swapping two of them compiles but fills the wrong fields.
   * bind passes them in the same order as the fields are declared.
   */
  private ItemTrackDeviceBinding(@NonNull FrameLayout rootView, @NonNull UIBattery battery,
      @NonNull ImageView ivDeviceHead, @NonNull LinearLayout llDevice,
      @NonNull UITextView tvAltitude, @NonNull UITextView tvBattery,
      @NonNull UITextView tvDeviceName, @NonNull UITextView tvDistance,
      @NonNull UITextView tvLastLocationTime, @NonNull UITextView tvSpeed) {
    this.rootView = rootView;
    this.battery = battery;
    this.ivDeviceHead = ivDeviceHead;
    this.llDevice = llDevice;
    this.tvAltitude = tvAltitude;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDistance = tvDistance;
    this.tvLastLocationTime = tvLastLocationTime;
    this.tvSpeed = tvSpeed;
  }

  /**
   * Returns the FrameLayout passed to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because addView is called on it
   * directly. Inflating against the parent without attaching still gives the root LayoutParams.
   */
  @NonNull
  public static ItemTrackDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackDeviceBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it identifies the view that was not found.
    int id;
    // Lookups run in field order. If tv_speed and battery were both absent, only battery would be
    // reported, since the first null ends the search.
    missingId: {
      id = R.id.battery;
      UIBattery battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.ll_device;
      LinearLayout llDevice = ViewBindings.findChildViewById(rootView, id);
      if (llDevice == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      UITextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      UITextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      UITextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      UITextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_last_location_time;
      UITextView tvLastLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      UITextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is why the constructor's
      // @NonNull parameters hold.
      return new ItemTrackDeviceBinding((FrameLayout) rootView, battery, ivDeviceHead, llDevice,
          tvAltitude, tvBattery, tvDeviceName, tvDistance, tvLastLocationTime, tvSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind from ever returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
