/*
 * Wraps one inflated item_main_map_device layout and holds direct references to its 22 named child
 * views, so callers reach them as fields instead of repeating lookups. Control runs from inflate
 * to bind to the private constructor. inflate builds the view tree, bind looks up each child by id
 * in a fixed order, and the constructor only stores what bind found. bind either returns a binding
 * in which every field is non-null or throws, so no partly filled binding is ever handed out.
 * Every field is final and set once, and the class keeps no other state.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIBattery;
import com.cylezo.uikit.UITextView;

public final class ItemMainMapDeviceBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts the incoming view to ConstraintLayout, so a layout
   * whose top element has another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * findChildViewById is generic and takes its return type from this declaration. If a view of
   * another class sits under this id, bind fails with a ClassCastException rather than returning
   * null.
   */
  @NonNull
  public final UIBattery battery;

  @NonNull
  public final LinearLayout batteryEx;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final ImageView ivLed;

  /**
   * This field holds a LinearLayout, not an ImageView, whatever its prefix suggests. Likewise
   * tvAltitudeImg below is an ImageView and tvDistanceEx is a LinearLayout. Code that uses them
   * must follow the declared types.
   */
  @NonNull
  public final LinearLayout ivLed1;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivRun;

  @NonNull
  public final ImageView ivS;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivTrajectory;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final LinearLayout llDevice;

  @NonNull
  public final UITextView tvAltitude;

  @NonNull
  public final ImageView tvAltitudeImg;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSpeed;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final LinearLayout tvDistanceEx;

  @NonNull
  public final TextView tvDistanceUnit;

  @NonNull
  public final UITextView tvDistanceUnitTra;

  @NonNull
  public final TextView tvRssi;

  private ItemMainMapDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull UIBattery battery,
      @NonNull LinearLayout batteryEx, @NonNull ImageView ivDeviceHead, @NonNull ImageView ivLed,
      @NonNull LinearLayout ivLed1, @NonNull ImageView ivLine, @NonNull ImageView ivRun,
      @NonNull ImageView ivS, @NonNull ImageView ivSound, @NonNull ImageView ivTrajectory,
      @NonNull LinearLayout ll, @NonNull LinearLayout llDevice, @NonNull UITextView tvAltitude,
      @NonNull ImageView tvAltitudeImg, @NonNull TextView tvBattery,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceSpeed, @NonNull TextView tvDistance,
      @NonNull LinearLayout tvDistanceEx, @NonNull TextView tvDistanceUnit,
      @NonNull UITextView tvDistanceUnitTra, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.battery = battery;
    this.batteryEx = batteryEx;
    this.ivDeviceHead = ivDeviceHead;
    this.ivLed = ivLed;
    this.ivLed1 = ivLed1;
    this.ivLine = ivLine;
    this.ivRun = ivRun;
    this.ivS = ivS;
    this.ivSound = ivSound;
    this.ivTrajectory = ivTrajectory;
    this.ll = ll;
    this.llDevice = llDevice;
    this.tvAltitude = tvAltitude;
    this.tvAltitudeImg = tvAltitudeImg;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSpeed = tvDeviceSpeed;
    this.tvDistance = tvDistance;
    this.tvDistanceEx = tvDistanceEx;
    this.tvDistanceUnit = tvDistanceUnit;
    this.tvDistanceUnitTra = tvDistanceUnitTra;
    this.tvRssi = tvRssi;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get layout-specific
   * methods without a cast. The value is the same view object that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. With no parent,
   * LayoutInflater has nothing to build LayoutParams from, so the root's layout_ attributes are
   * not applied until a container adds the view.
   */
  @NonNull
  public static ItemMainMapDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent. Otherwise parent.addView throws a
   * NullPointerException before bind ever runs.
   */
  @NonNull
  public static ItemMainMapDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets LayoutInflater give the root LayoutParams
    // from its layout_ attributes. Attaching is then done by hand below, so the same root reaches
    // bind either way.
    View root = inflater.inflate(R.layout.item_main_map_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, a missing child is reported only after the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ItemMainMapDeviceBinding bind(@NonNull View rootView) {
    // id holds the id of the last lookup. After a break it names exactly the view that was not
    // found, and that view is what the error below reports.
    int id;
    // The labeled block gives failure a single exit. A break skips the return and lands on the
    // error code, while success returns from inside the block. Lookups stop at the first missing
    // id, so if both battery and tv_rssi were absent, only battery would be named.
    missingId: {
      id = R.id.battery;
      UIBattery battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.battery_ex;
      LinearLayout batteryEx = ViewBindings.findChildViewById(rootView, id);
      if (batteryEx == null) {
        break missingId;
      }

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.iv_led;
      ImageView ivLed = ViewBindings.findChildViewById(rootView, id);
      if (ivLed == null) {
        break missingId;
      }

      id = R.id.iv_led1;
      LinearLayout ivLed1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLed1 == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_run;
      ImageView ivRun = ViewBindings.findChildViewById(rootView, id);
      if (ivRun == null) {
        break missingId;
      }

      id = R.id.iv_s;
      ImageView ivS = ViewBindings.findChildViewById(rootView, id);
      if (ivS == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.iv_trajectory;
      ImageView ivTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (ivTrajectory == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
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

      id = R.id.tv_altitude_img;
      ImageView tvAltitudeImg = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudeImg == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_speed;
      TextView tvDeviceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSpeed == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_distance_ex;
      LinearLayout tvDistanceEx = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceEx == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit;
      TextView tvDistanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnit == null) {
        break missingId;
      }

      id = R.id.tv_distance_unit_tra;
      UITextView tvDistanceUnitTra = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceUnitTra == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      // The cast of the root happens only here, after every child was found. A missing child is
      // therefore reported before a wrong root type would be.
      return new ItemMainMapDeviceBinding((ConstraintLayout) rootView, battery, batteryEx,
          ivDeviceHead, ivLed, ivLed1, ivLine, ivRun, ivS, ivSound, ivTrajectory, ll, llDevice,
          tvAltitude, tvAltitudeImg, tvBattery, tvDeviceName, tvDeviceSpeed, tvDistance, tvDistanceEx,
          tvDistanceUnit, tvDistanceUnitTra, tvRssi);
    }
    // getResourceName gives a "package:type/entry" string, e.g.
    // "com.brasalor.bigdevice.phone:id/battery", so the message names the view rather than a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind's result and on
    // every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
