/*
 * Binds the fragment_device_detail layout to typed references. Inflate builds the view tree from
 * the layout resource, can add it to a parent, and then hands it to bind. Bind looks up fifteen
 * child views by id and stores them in public final fields. Instances are created only through
 * bind, so each field holds a view that was found. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id and returns no partial binding.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIBattery;
import com.cylezo.uikit.UITextView;

public final class FragmentDeviceDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns; every public field below is a view
   * found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIBattery battery;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final ImageView ivEShock;

  @NonNull
  public final ImageView ivIsOnline;

  @NonNull
  public final ImageView ivShock;

  @NonNull
  public final AppCompatSeekBar sbLevel;

  @NonNull
  public final UITextView tvAltitude;

  @NonNull
  public final UITextView tvAltitudePhone;

  @NonNull
  public final UITextView tvBattery;

  @NonNull
  public final UITextView tvDeviceName;

  @NonNull
  public final UITextView tvDistance;

  @NonNull
  public final UITextView tvIsOnline;

  @NonNull
  public final UITextView tvLastLocationTime;

  @NonNull
  public final UITextView tvSpeed;

  @NonNull
  public final UITextView tvTrajectory;

  /**
   * Private, so instances come only from bind, after each reference has been checked for null.
   */
  private FragmentDeviceDetailBinding(@NonNull LinearLayout rootView, @NonNull UIBattery battery,
      @NonNull ImageView ivDeviceHead, @NonNull ImageView ivEShock, @NonNull ImageView ivIsOnline,
      @NonNull ImageView ivShock, @NonNull AppCompatSeekBar sbLevel,
      @NonNull UITextView tvAltitude, @NonNull UITextView tvAltitudePhone,
      @NonNull UITextView tvBattery, @NonNull UITextView tvDeviceName,
      @NonNull UITextView tvDistance, @NonNull UITextView tvIsOnline,
      @NonNull UITextView tvLastLocationTime, @NonNull UITextView tvSpeed,
      @NonNull UITextView tvTrajectory) {
    this.rootView = rootView;
    this.battery = battery;
    this.ivDeviceHead = ivDeviceHead;
    this.ivEShock = ivEShock;
    this.ivIsOnline = ivIsOnline;
    this.ivShock = ivShock;
    this.sbLevel = sbLevel;
    this.tvAltitude = tvAltitude;
    this.tvAltitudePhone = tvAltitudePhone;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDistance = tvDistance;
    this.tvIsOnline = tvIsOnline;
    this.tvLastLocationTime = tvLastLocationTime;
    this.tvSpeed = tvSpeed;
    this.tvTrajectory = tvTrajectory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so no parent supplies layout params and nothing is attached.
   */
  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachToRoot, so the parent only supplies layout params; the
   * view is then added here by hand. Passing attachToParent true with a null parent fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static FragmentDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and sets id before every lookup, so a break leaves id
   * pointing at the missing view. For example, if tv_speed is absent, the thirteen earlier lookups
   * pass, id becomes R.id.tv_speed, the lookup returns null, and control jumps past the return to
   * the throw.
   */
  @NonNull
  public static FragmentDeviceDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Any break lands after this block and skips the constructor; only a run in which every check
    // passes reaches the return.
    missingId: {
      id = R.id.battery;
      // findChildViewById searches below the root and returns null, not an exception, when the id
      // is absent, which is what each break check relies on.
      UIBattery battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.iv_e_shock;
      ImageView ivEShock = ViewBindings.findChildViewById(rootView, id);
      if (ivEShock == null) {
        break missingId;
      }

      id = R.id.iv_is_online;
      ImageView ivIsOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivIsOnline == null) {
        break missingId;
      }

      id = R.id.iv_shock;
      ImageView ivShock = ViewBindings.findChildViewById(rootView, id);
      if (ivShock == null) {
        break missingId;
      }

      id = R.id.sb_level;
      AppCompatSeekBar sbLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbLevel == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      UITextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_altitude_phone;
      UITextView tvAltitudePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudePhone == null) {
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

      id = R.id.tv_is_online;
      UITextView tvIsOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOnline == null) {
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

      id = R.id.tv_trajectory;
      UITextView tvTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (tvTrajectory == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed and throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentDeviceDetailBinding((LinearLayout) rootView, battery, ivDeviceHead,
          ivEShock, ivIsOnline, ivShock, sbLevel, tvAltitude, tvAltitudePhone, tvBattery,
          tvDeviceName, tvDistance, tvIsOnline, tvLastLocationTime, tvSpeed, tvTrajectory);
    }
    // Gives the full name in package:type/entry form, for example
    // "com.brasalor.bigdevice.phone:id/tv_speed", which reads better in the message than the bare int.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view therefore fails here at bind time, not later when a field
    // is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
