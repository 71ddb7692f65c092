/*
 * Binds the main map screen: a RelativeLayout root with a MapView, a bounded RecyclerView for
 * devices, six image controls and several text views. The inflate overloads create the tree and
 * pass it to bind, which resolves each child id in a fixed order, stores the views in final fields
 * and throws a NullPointerException naming the first id it cannot find. The root is kept twice, in
 * the private root field returned by getRoot and in the public rootView field, both pointing at
 * the same object.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.brasalor.bigdevice.phone.R;
import com.brasalor.bigdevice.phone.view.MaxLimitRecyclerView;
import com.cylezo.uikit.UITextView;

public final class PenwelActivityMainMapBinding implements ViewBinding {
  /**
   * Backs getRoot; same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView ivDev;

  @NonNull
  public final ImageView ivDeviceLocation;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivMyLocation;

  @NonNull
  public final ImageView ivRotateMap;

  @NonNull
  public final MapView map1;

  /**
   * Public alias of the root, set from a cast in bind; unlike the other fields it is not looked up
   * by id, so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MaxLimitRecyclerView rvMainMapDevice;

  @NonNull
  public final TextView textView;

  @NonNull
  public final UITextView tv;

  @NonNull
  public final UITextView tvAltitudePhone;

  @NonNull
  public final TextView tvNetLocation;

  @NonNull
  public final TextView tvVhfLocation;

  private PenwelActivityMainMapBinding(@NonNull RelativeLayout root, @NonNull ImageView ivDev,
      @NonNull ImageView ivDeviceLocation, @NonNull ImageView ivMapType, @NonNull ImageView ivMenu,
      @NonNull ImageView ivMyLocation, @NonNull ImageView ivRotateMap, @NonNull MapView map1,
      @NonNull RelativeLayout rootView, @NonNull MaxLimitRecyclerView rvMainMapDevice,
      @NonNull TextView textView, @NonNull UITextView tv, @NonNull UITextView tvAltitudePhone,
      @NonNull TextView tvNetLocation, @NonNull TextView tvVhfLocation) {
    this.root = root;
    this.ivDev = ivDev;
    this.ivDeviceLocation = ivDeviceLocation;
    this.ivMapType = ivMapType;
    this.ivMenu = ivMenu;
    this.ivMyLocation = ivMyLocation;
    this.ivRotateMap = ivRotateMap;
    this.map1 = map1;
    this.rootView = rootView;
    this.rvMainMapDevice = rvMainMapDevice;
    this.textView = textView;
    this.tv = tv;
    this.tvAltitudePhone = tvAltitudePhone;
    this.tvNetLocation = tvNetLocation;
    this.tvVhfLocation = tvVhfLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static PenwelActivityMainMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenwelActivityMainMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the screen root so bind sees it; a parent passed
    // here only shapes layout params, and attaching afterwards needs that parent to be non-null.
    View root = inflater.inflate(R.layout.penwel_activity_main_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenwelActivityMainMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Thirteen children are looked up, and the first null breaks out here. For instance, if every
    // view up to map1 exists but rv_main_map_device does not, id equals R.id.rv_main_map_device
    // when the block exits, and the later text views are never searched.
    missingId: {
      id = R.id.iv_dev;
      ImageView ivDev = ViewBindings.findChildViewById(rootView, id);
      if (ivDev == null) {
        break missingId;
      }

      id = R.id.iv_device_location;
      ImageView ivDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLocation == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      ImageView ivMapType = ViewBindings.findChildViewById(rootView, id);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_my_location;
      ImageView ivMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivMyLocation == null) {
        break missingId;
      }

      id = R.id.iv_rotate_map;
      ImageView ivRotateMap = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateMap == null) {
        break missingId;
      }

      id = R.id.map1;
      MapView map1 = ViewBindings.findChildViewById(rootView, id);
      if (map1 == null) {
        break missingId;
      }

      // Taking the root as rootView1 needs no lookup, so no id is set and no null check follows;
      // the cast fails before any later lookup if the root is not a RelativeLayout.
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

      id = R.id.tv_vhf_location;
      TextView tvVhfLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvVhfLocation == null) {
        break missingId;
      }

      // The same root is passed both as the first argument and as rootView1, filling the root and
      // rootView fields.
      return new PenwelActivityMainMapBinding((RelativeLayout) rootView, ivDev, ivDeviceLocation,
          ivMapType, ivMenu, ivMyLocation, ivRotateMap, map1, rootView1, rvMainMapDevice, textView,
          tv, tvAltitudePhone, tvNetLocation, tvVhfLocation);
    }
    // Runs only after a break, when id holds the missing view's id, which getResourceName renders
    // as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
