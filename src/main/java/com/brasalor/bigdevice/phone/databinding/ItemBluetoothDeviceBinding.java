/*
 * Binds the item_bluetooth_device layout. Inflate builds the tree, and bind collects six children
 * of a ConstraintLayout root by id, returning a binding only when each is present. btRecyclerView
 * is the root itself, taken by cast, so it and getRoot return the same object. The first child
 * found missing ends bind with a NullPointerException naming its id.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ItemBluetoothDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout btRecyclerView;

  @NonNull
  public final TextView connectStatus;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDog;

  @NonNull
  public final ImageView parameterBluetooth;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  private ItemBluetoothDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btRecyclerView, @NonNull TextView connectStatus,
      @NonNull View divider, @NonNull ImageView ivDog, @NonNull ImageView parameterBluetooth,
      @NonNull TextView tvAddress, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btRecyclerView = btRecyclerView;
    this.connectStatus = connectStatus;
    this.divider = divider;
    this.ivDog = ivDog;
    this.parameterBluetooth = parameterBluetooth;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachToRoot so the parent only supplies layout params;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ItemBluetoothDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bluetooth_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup so that a break leaves it naming the missing view. For example, if
   * parameter_bluetooth is absent, connectStatus, divider and iv_dog pass, id becomes
   * R.id.parameter_bluetooth, and the throw names it.
   */
  @NonNull
  public static ItemBluetoothDeviceBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // Cast rather than looked up, since findChildViewById searches only below the root; a root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout btRecyclerView = (ConstraintLayout) rootView;

      id = R.id.connectStatus;
      TextView connectStatus = ViewBindings.findChildViewById(rootView, id);
      if (connectStatus == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_dog;
      ImageView ivDog = ViewBindings.findChildViewById(rootView, id);
      if (ivDog == null) {
        break missingId;
      }

      id = R.id.parameter_bluetooth;
      ImageView parameterBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (parameterBluetooth == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as btRecyclerView, so both fields
      // refer to the same view.
      return new ItemBluetoothDeviceBinding((ConstraintLayout) rootView, btRecyclerView,
          connectStatus, divider, ivDog, parameterBluetooth, tvAddress, tvName);
    }
    // Names only the first missing view, for example "com.brasalor.bigdevice.phone:id/connectStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
