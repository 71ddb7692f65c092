/*
 * Gives typed access to the views of the activity_pair layout, built either from a LayoutInflater
 * or from a tree that is already inflated. Both inflate overloads end in bind. bind looks up each
 * required child by id in a fixed order and throws a NullPointerException naming the first one it
 * cannot find. Only a full match reaches the private constructor, so every field of an instance is
 * non-null.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIButton;

public final class ActivityPairBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UIButton btnCancel;

  @NonNull
  public final UIButton btnConfirm;

  @NonNull
  public final AppCompatImageButton btnDeviceColor;

  @NonNull
  public final EditText etName;

  /**
   * Holds a binding of the included toolbar layout, not a View, so the toolbar's own children are
   * reached through its fields; bind creates it from the view found under included_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RelativeLayout ll;

  @NonNull
  public final LinearLayout llWaitPairDevice;

  @NonNull
  public final SwitchCompat swIsHide;

  @NonNull
  public final EditText tvImei;

  private ActivityPairBinding(@NonNull RelativeLayout rootView, @NonNull UIButton btnCancel,
      @NonNull UIButton btnConfirm, @NonNull AppCompatImageButton btnDeviceColor,
      @NonNull EditText etName, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull RelativeLayout ll, @NonNull LinearLayout llWaitPairDevice,
      @NonNull SwitchCompat swIsHide, @NonNull EditText tvImei) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDeviceColor = btnDeviceColor;
    this.etName = etName;
    this.includedToolbar = includedToolbar;
    this.ll = ll;
    this.llWaitPairDevice = llWaitPairDevice;
    this.swIsHide = swIsHide;
    this.tvImei = tvImei;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given. The parent still supplies
    // layout params, and attaching happens below only on request. This way bind always receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pair, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because this call is made on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name below.
    int id;
    // A break skips the return and falls to the error path with id still holding the failed
    // lookup. For example, if btn_Confirm is absent, btn_Cancel passes, id becomes
    // R.id.btn_Confirm, and the break fires before any later view is checked.
    missingId: {
      id = R.id.btn_Cancel;
      UIButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_Confirm;
      UIButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_device_color;
      AppCompatImageButton btnDeviceColor = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceColor == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.ll;
      RelativeLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.ll_wait_pair_device;
      LinearLayout llWaitPairDevice = ViewBindings.findChildViewById(rootView, id);
      if (llWaitPairDevice == null) {
        break missingId;
      }

      id = R.id.sw_is_hide;
      SwitchCompat swIsHide = ViewBindings.findChildViewById(rootView, id);
      if (swIsHide == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      EditText tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; any other root type
      // fails here with a ClassCastException even when every child was found.
      return new ActivityPairBinding((RelativeLayout) rootView, btnCancel, btnConfirm,
          btnDeviceColor, etName, binding_includedToolbar, ll, llWaitPairDevice, swIsHide, tvImei);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so a missing
    // tv_imei gives a message ending in id/tv_imei.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
