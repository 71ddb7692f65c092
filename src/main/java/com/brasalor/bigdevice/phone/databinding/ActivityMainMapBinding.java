/*
 * Binds the views of the activity_main_map layout to typed public fields, so callers reach them
 * without repeated lookups. Either inflate path builds the view tree from that layout and hands
 * its root to bind. bind looks up each required child by id in a fixed order, collects them into
 * locals, and only then calls the private constructor. If any child is absent, bind throws instead
 * of returning, so an instance exists only with every field set. The fields are final and set
 * once, and they refer to views inside the inflated tree.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.brasalor.bigdevice.phone.view.MaxLimitRecyclerView;
import com.cylezo.uikit.UITextView;
import com.cylezo.uikit.UITitleView;

public final class ActivityMainMapBinding implements ViewBinding {
  /**
   * Top-level view handed back by getRoot. bind passes the cast root here and again as the public
   * rootView field, so both hold the same RelativeLayout object.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * Each view field's declared type must match the class used in the layout. findChildViewById is
   * generic, so the assignment in bind casts the found view, and a mismatch throws
   * ClassCastException there rather than being reported as a missing id.
   */
  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivDeviceLocation;

  @NonNull
  public final ImageView ivMapBark;

  @NonNull
  public final ImageView ivMapCamera;

  @NonNull
  public final ImageView ivMapChange;

  @NonNull
  public final ImageView ivMapCompass;

  @NonNull
  public final ImageView ivMapCompass5;

  @NonNull
  public final ImageView ivMapDev;

  @NonNull
  public final ImageView ivMapFence;

  @NonNull
  public final ImageView ivMapHide;

  @NonNull
  public final ImageView ivMapLed;

  @NonNull
  public final ImageView ivMapMarker;

  @NonNull
  public final ImageView ivMapMenu;

  @NonNull
  public final ImageView ivMapRing;

  @NonNull
  public final ImageView ivMapRotate;

  @NonNull
  public final ImageView ivMapRotation;

  @NonNull
  public final ImageView ivMapShock;

  @NonNull
  public final ImageView ivMapSource;

  @NonNull
  public final ImageView ivMapTrajectory;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final LinearLayout lLMenu;

  @NonNull
  public final RelativeLayout rlMenu;

  @NonNull
  public final RelativeLayout rlMyLocation;

  /**
   * Not a child lookup: this is the same object as rootView_, filled from the cast root, so no id
   * check in bind guards it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaxLimitRecyclerView rvMainMapDevice;

  @NonNull
  public final TextView textView;

  @NonNull
  public final UITitleView titleView;

  @NonNull
  public final UITextView tv;

  @NonNull
  public final UITextView tvAltitudePhone;

  @NonNull
  public final TextView tvNetLocation;

  @NonNull
  public final TextView tvRote;

  @NonNull
  public final TextView tvVhfLocation;

  /**
   * Private, so bind is the only way to build one, and bind calls this only after every lookup has
   * returned a non-null view.
   */
  private ActivityMainMapBinding(@NonNull RelativeLayout rootView_, @NonNull ImageView ivBluetooth,
      @NonNull ImageView ivCamera, @NonNull ImageView ivDeviceLocation,
      @NonNull ImageView ivMapBark, @NonNull ImageView ivMapCamera,
      @NonNull ImageView ivMapChange, @NonNull ImageView ivMapCompass,
      @NonNull ImageView ivMapCompass5, @NonNull ImageView ivMapDev,
      @NonNull ImageView ivMapFence, @NonNull ImageView ivMapHide, @NonNull ImageView ivMapLed,
      @NonNull ImageView ivMapMarker, @NonNull ImageView ivMapMenu, @NonNull ImageView ivMapRing,
      @NonNull ImageView ivMapRotate, @NonNull ImageView ivMapRotation,
      @NonNull ImageView ivMapShock, @NonNull ImageView ivMapSource,
      @NonNull ImageView ivMapTrajectory, @NonNull ImageView ivMapType,
      @NonNull ImageView ivMyLocation, @NonNull LinearLayout lLMenu,
      @NonNull RelativeLayout rlMenu, @NonNull RelativeLayout rlMyLocation,
      @NonNull RelativeLayout rootView, @NonNull MaxLimitRecyclerView rvMainMapDevice,
      @NonNull TextView textView, @NonNull UITitleView titleView, @NonNull UITextView tv,
      @NonNull UITextView tvAltitudePhone, @NonNull TextView tvNetLocation,
      @NonNull TextView tvRote, @NonNull TextView tvVhfLocation) {
    this.rootView_ = rootView_;
    this.ivBluetooth = ivBluetooth;
    this.ivCamera = ivCamera;
    this.ivDeviceLocation = ivDeviceLocation;
    this.ivMapBark = ivMapBark;
    this.ivMapCamera = ivMapCamera;
    this.ivMapChange = ivMapChange;
    this.ivMapCompass = ivMapCompass;
    this.ivMapCompass5 = ivMapCompass5;
    this.ivMapDev = ivMapDev;
    this.ivMapFence = ivMapFence;
    this.ivMapHide = ivMapHide;
    this.ivMapLed = ivMapLed;
    this.ivMapMarker = ivMapMarker;
    this.ivMapMenu = ivMapMenu;
    this.ivMapRing = ivMapRing;
    this.ivMapRotate = ivMapRotate;
    this.ivMapRotation = ivMapRotation;
    this.ivMapShock = ivMapShock;
    this.ivMapSource = ivMapSource;
    this.ivMapTrajectory = ivMapTrajectory;
    this.ivMapType = ivMapType;
    this.ivMyLocation = ivMyLocation;
    this.lLMenu = lLMenu;
    this.rlMenu = rlMenu;
    this.rlMyLocation = rlMyLocation;
    this.rootView = rootView;
    this.rvMainMapDevice = rvMainMapDevice;
    this.textView = textView;
    this.titleView = titleView;
    this.tv = tv;
    this.tvAltitudePhone = tvAltitudePhone;
    this.tvNetLocation = tvNetLocation;
    this.tvRote = tvRote;
    this.tvVhfLocation = tvVhfLocation;
  }

  /**
   * Returns the top-level RelativeLayout of the inflated layout, the view a caller displays or
   * attaches; all the child fields sit below it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not resolved against
   * any container.
   */
  @NonNull
  public static ActivityMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, and binds it; a missing child view surfaces
   * as the NullPointerException from bind.
   */
  @NonNull
  public static ActivityMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params while keeping the
    // return value as the layout root. Passing true would return parent instead, and bind would
    // then search from the wrong view.
    View root = inflater.inflate(R.layout.activity_main_map, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView in declaration order and stops at the first one not
   * found; on success, all the found views plus the root go to the constructor.
   */
  @NonNull
  public static ActivityMainMapBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Labelled block: a break skips the final return and falls through to the throw after the
    // block.
    missingId: {
      // Example: if iv_bluetooth is found but iv_camera is not, id equals R.id.iv_camera when the
      // break runs. The message then names iv_camera, and no later id is looked up.
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.iv_device_location;
      ImageView ivDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLocation == null) {
        break missingId;
      }

      id = R.id.iv_map_bark;
      ImageView ivMapBark = ViewBindings.findChildViewById(rootView, id);
      if (ivMapBark == null) {
        break missingId;
      }

      id = R.id.iv_map_camera;
      ImageView ivMapCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCamera == null) {
        break missingId;
      }

      id = R.id.iv_map_change;
      ImageView ivMapChange = ViewBindings.findChildViewById(rootView, id);
      if (ivMapChange == null) {
        break missingId;
      }

      id = R.id.iv_map_compass;
      ImageView ivMapCompass = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCompass == null) {
        break missingId;
      }

      id = R.id.iv_map_compass5;
      ImageView ivMapCompass5 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCompass5 == null) {
        break missingId;
      }

      id = R.id.iv_map_dev;
      ImageView ivMapDev = ViewBindings.findChildViewById(rootView, id);
      if (ivMapDev == null) {
        break missingId;
      }

      id = R.id.iv_map_fence;
      ImageView ivMapFence = ViewBindings.findChildViewById(rootView, id);
      if (ivMapFence == null) {
        break missingId;
      }

      id = R.id.iv_map_hide;
      ImageView ivMapHide = ViewBindings.findChildViewById(rootView, id);
      if (ivMapHide == null) {
        break missingId;
      }

      id = R.id.iv_map_led;
      ImageView ivMapLed = ViewBindings.findChildViewById(rootView, id);
      if (ivMapLed == null) {
        break missingId;
      }

      id = R.id.iv_map_marker;
      ImageView ivMapMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMapMarker == null) {
        break missingId;
      }

      id = R.id.iv_map_menu;
      ImageView ivMapMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMapMenu == null) {
        break missingId;
      }

      id = R.id.iv_map_ring;
      ImageView ivMapRing = ViewBindings.findChildViewById(rootView, id);
      if (ivMapRing == null) {
        break missingId;
      }

      id = R.id.iv_map_rotate;
      ImageView ivMapRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivMapRotate == null) {
        break missingId;
      }

      id = R.id.iv_map_rotation;
      ImageView ivMapRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivMapRotation == null) {
        break missingId;
      }

      id = R.id.iv_map_shock;
      ImageView ivMapShock = ViewBindings.findChildViewById(rootView, id);
      if (ivMapShock == null) {
        break missingId;
      }

      id = R.id.iv_map_source;
      ImageView ivMapSource = ViewBindings.findChildViewById(rootView, id);
      if (ivMapSource == null) {
        break missingId;
      }

      id = R.id.iv_map_trajectory;
      ImageView ivMapTrajectory = ViewBindings.findChildViewById(rootView, id);
      if (ivMapTrajectory == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      ImageView ivMapType = ViewBindings.findChildViewById(rootView, id);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.iv_my_location;
      ImageView ivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.lL_menu;
      LinearLayout lLMenu = ViewBindings.findChildViewById(rootView, id);
      if (lLMenu == null) {
        break missingId;
      }

      id = R.id.rl_menu;
      RelativeLayout rlMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlMenu == null) {
        break missingId;
      }

      id = R.id.rl_my_location;
      RelativeLayout rlMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (rlMyLocation == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. If it is not a RelativeLayout, bind
      // throws ClassCastException at this point, even when later ids such as rv_main_map_device
      // are missing.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.rv_main_map_device;
      MaxLimitRecyclerView rvMainMapDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMapDevice == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      UITitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv;
      UITextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_altitude_phone;
      UITextView tvAltitudePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudePhone == null) {
        break missingId;
      }

      id = R.id.tv_net_location;
      TextView tvNetLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvNetLocation == null) {
        break missingId;
      }

      id = R.id.tv_rote;
      TextView tvRote = ViewBindings.findChildViewById(rootView, id);
      if (tvRote == null) {
        break missingId;
      }

      id = R.id.tv_vhf_location;
      TextView tvVhfLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvVhfLocation == null) {
        break missingId;
      }

      // rootView is cast once more for rootView_, and rootView1 fills the public rootView field,
      // so the two fields end up as one object.
      return new ActivityMainMapBinding((RelativeLayout) rootView, ivBluetooth, ivCamera,
          ivDeviceLocation, ivMapBark, ivMapCamera, ivMapChange, ivMapCompass, ivMapCompass5,
          ivMapDev, ivMapFence, ivMapHide, ivMapLed, ivMapMarker, ivMapMenu, ivMapRing, ivMapRotate,
          ivMapRotation, ivMapShock, ivMapSource, ivMapTrajectory, ivMapType, ivMyLocation, lLMenu,
          rlMenu, rlMyLocation, rootView1, rvMainMapDevice, textView, titleView, tv, tvAltitudePhone,
          tvNetLocation, tvRote, tvVhfLocation);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message reads
    // as a resource name ending in id/ and the missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never see a binding with unset fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
