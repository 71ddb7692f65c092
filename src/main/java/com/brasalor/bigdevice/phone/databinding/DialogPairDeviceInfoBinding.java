/*
 * Wraps the dialog_pair_device_info layout: a LinearLayout root with a nested LinearLayout and
 * four UITextView fields. bind looks the five children up in declaration order, stops at the first
 * one missing and reports its resource name. Only when all five are found does it call the private
 * constructor. Callers therefore never see a partly filled binding.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class DialogPairDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llWaitPairDevice;

  @NonNull
  public final UITextView tvImei;

  @NonNull
  public final UITextView tvIndex;

  @NonNull
  public final UITextView tvRx;

  @NonNull
  public final UITextView tvTx;

  private DialogPairDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWaitPairDevice, @NonNull UITextView tvImei,
      @NonNull UITextView tvIndex, @NonNull UITextView tvRx, @NonNull UITextView tvTx) {
    this.rootView = rootView;
    this.llWaitPairDevice = llWaitPairDevice;
    this.tvImei = tvImei;
    this.tvIndex = tvIndex;
    this.tvRx = tvRx;
    this.tvTx = tvTx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPairDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPairDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, which bind requires; the parent only
    // shapes layout params here.
    View root = inflater.inflate(R.layout.dialog_pair_device_info, parent, false);
    // parent must not be null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPairDeviceInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // The search is under rootView, so this finds the nested LinearLayout, never the root, even
      // though both are LinearLayouts.
      id = R.id.ll_wait_pair_device;
      LinearLayout llWaitPairDevice = ViewBindings.findChildViewById(rootView, id);
      if (llWaitPairDevice == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      // The generic result is cast on assignment, so a view with this id but a class other than
      // UITextView throws ClassCastException instead of being skipped.
      UITextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_index;
      // Lookups stop at the first gap: with tv_imei and tv_rx both absent, only tv_imei is named
      // in the exception.
      UITextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_rx;
      UITextView tvRx = ViewBindings.findChildViewById(rootView, id);
      if (tvRx == null) {
        break missingId;
      }

      id = R.id.tv_tx;
      UITextView tvTx = ViewBindings.findChildViewById(rootView, id);
      if (tvTx == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new DialogPairDeviceInfoBinding((LinearLayout) rootView, llWaitPairDevice, tvImei,
          tvIndex, tvRx, tvTx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
