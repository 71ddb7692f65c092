/*
 * Gives typed access to the item_device layout: a selection check box, an image, a hidable
 * LinearLayout, four text views and two spinners under a FrameLayout root. The inflate overloads
 * create the view tree and hand it to bind. bind checks the children in a fixed order and
 * constructs the holder only when every one is found. The root is exposed twice, through getRoot()
 * and through clDevice, because bind reuses the root for that field instead of looking it up.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbIsSelDevice;

  /**
   * Same object as rootView. bind assigns it by casting the root, not by an id lookup, so it can
   * never be missing.
   */
  @NonNull
  public final FrameLayout clDevice;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final LinearLayout llDeviceIsHide;

  @NonNull
  public final UITextView tvChannel;

  @NonNull
  public final UITextView tvDeviceIsVisibility;

  @NonNull
  public final UITextView tvDeviceLevel;

  @NonNull
  public final Spinner tvDeviceLevelSpinner;

  @NonNull
  public final UITextView tvDeviceName;

  @NonNull
  public final Spinner tvDeviceShockSpinner;

  private ItemDeviceBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbIsSelDevice,
      @NonNull FrameLayout clDevice, @NonNull ImageView ivDeviceHead,
      @NonNull LinearLayout llDeviceIsHide, @NonNull UITextView tvChannel,
      @NonNull UITextView tvDeviceIsVisibility, @NonNull UITextView tvDeviceLevel,
      @NonNull Spinner tvDeviceLevelSpinner, @NonNull UITextView tvDeviceName,
      @NonNull Spinner tvDeviceShockSpinner) {
    this.rootView = rootView;
    this.cbIsSelDevice = cbIsSelDevice;
    this.clDevice = clDevice;
    this.ivDeviceHead = ivDeviceHead;
    this.llDeviceIsHide = llDeviceIsHide;
    this.tvChannel = tvChannel;
    this.tvDeviceIsVisibility = tvDeviceIsVisibility;
    this.tvDeviceLevel = tvDeviceLevel;
    this.tvDeviceLevelSpinner = tvDeviceLevelSpinner;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceShockSpinner = tvDeviceShockSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for its layout params. Attaching happens in the next step,
    // so the view handed to bind is always the item root, which bind then casts to FrameLayout.
    View root = inflater.inflate(R.layout.item_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    // The lookups run in field order. When several views are absent, the exception reports the
    // earliest one, for example cb_is_sel_device before tv_device_name.
    missingId: {
      id = R.id.cb_is_sel_device;
      CheckBox cbIsSelDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelDevice == null) {
        break missingId;
      }

      // This step has no lookup and no null check: the view passed in is itself used as clDevice.
      // A root that is not a FrameLayout throws ClassCastException here, before any of the
      // remaining ids are checked.
      FrameLayout clDevice = (FrameLayout) rootView;

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.ll_device_is_hide;
      LinearLayout llDeviceIsHide = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceIsHide == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      UITextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_device_is_visibility;
      UITextView tvDeviceIsVisibility = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIsVisibility == null) {
        break missingId;
      }

      id = R.id.tv_device_level;
      UITextView tvDeviceLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLevel == null) {
        break missingId;
      }

      id = R.id.tv_device_level_spinner;
      Spinner tvDeviceLevelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLevelSpinner == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      UITextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_shock_spinner;
      Spinner tvDeviceShockSpinner = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceShockSpinner == null) {
        break missingId;
      }

      // All nine looked-up views are non-null here, matching the @NonNull fields. The root is
      // passed twice, once as rootView and once as clDevice.
      return new ItemDeviceBinding((FrameLayout) rootView, cbIsSelDevice, clDevice, ivDeviceHead,
          llDeviceIsHide, tvChannel, tvDeviceIsVisibility, tvDeviceLevel, tvDeviceLevelSpinner,
          tvDeviceName, tvDeviceShockSpinner);
    }
    // getResourceName turns the int id into a package:id/name string, so the thrown message names
    // the view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
