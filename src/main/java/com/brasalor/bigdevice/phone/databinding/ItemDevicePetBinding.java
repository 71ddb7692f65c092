/*
 * Gives typed access to the item_device_pet layout under a FrameLayout root. It has the same field
 * names and types as the device item holder: a check box, an image, a hidable LinearLayout, four
 * text views and two spinners. Because bind requires all nine ids, that layout must carry each of
 * them. Inflation and binding follow one path: inflate, optionally attach, then bind. bind
 * validates children in order and reuses the root as clDevice.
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

public final class ItemDevicePetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbIsSelDevice;

  /**
   * Refers to the same view as rootView, taken by casting the root in bind. It stays valid even if
   * the layout gives the root no id.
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

  private ItemDevicePetBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbIsSelDevice,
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
  public static ItemDevicePetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDevicePetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, since addView is called on it. With
    // false, the parent still supplies layout params, but the root stays detached.
    View root = inflater.inflate(R.layout.item_device_pet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDevicePetBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    // Each lookup overwrites id before it runs, so on a break id names the view that failed. Views
    // after it in the order are never checked.
    missingId: {
      id = R.id.cb_is_sel_device;
      CheckBox cbIsSelDevice = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelDevice == null) {
        break missingId;
      }

      // The root itself becomes clDevice. A root that is not a FrameLayout ends the bind with
      // ClassCastException, not with the missing-view exception.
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

      // Reached only when every lookup returned a view, which keeps every @NonNull field
      // populated. The root appears both as rootView and as clDevice.
      return new ItemDevicePetBinding((FrameLayout) rootView, cbIsSelDevice, clDevice, ivDeviceHead,
          llDeviceIsHide, tvChannel, tvDeviceIsVisibility, tvDeviceLevel, tvDeviceLevelSpinner,
          tvDeviceName, tvDeviceShockSpinner);
    }
    // The resource name gives the message a readable id, for instance one ending in
    // id/tv_device_shock_spinner when only the last spinner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
