/*
 * Wraps the view tree inflated from the activity_dev layout and exposes typed references to
 * sixteen of its child views plus a nested toolbar binding. Callers either inflate a new tree with
 * one of the inflate overloads or pass an existing root to bind. Both paths end in bind, which
 * looks up each required ID in a fixed order and stops at the first one that is absent. Every
 * field is final and is set once by the private constructor, and only bind calls that constructor.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIButton;
import com.cylezo.uikit.UITextView;

/**
 * Instances come only from bind, so every view reference it looked up was non-null when the
 * binding was built.
 */
public final class ActivityDevBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the root to LinearLayout, so the
   * layout's root element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIButton btnEditPower;

  @NonNull
  public final EditText etPower;

  /**
   * This is not a view but a second binding wrapped around the included toolbar's root, so its
   * children are reached through this object rather than by IDs of this layout.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final Switch swCall;

  @NonNull
  public final Switch swFilter;

  @NonNull
  public final Switch swOpenBr;

  @NonNull
  public final Switch swOpenDebug;

  @NonNull
  public final Switch swRotation;

  @NonNull
  public final Switch swShowRssi;

  @NonNull
  public final Switch swVhf;

  @NonNull
  public final UITextView tvChannel;

  @NonNull
  public final UITextView tvChannelName;

  @NonNull
  public final UITextView tvEPower;

  @NonNull
  public final UITextView tvFPower;

  @NonNull
  public final UITextView tvMcu;

  @NonNull
  public final UITextView tvVerCode;

  @NonNull
  public final UITextView tvVerName;

  /**
   * Private, so the only way in is bind, which checks every view for null before calling it; the
   * parameter order must match the call at the end of bind.
   */
  private ActivityDevBinding(@NonNull LinearLayout rootView, @NonNull UIButton btnEditPower,
      @NonNull EditText etPower, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull Switch swCall, @NonNull Switch swFilter, @NonNull Switch swOpenBr,
      @NonNull Switch swOpenDebug, @NonNull Switch swRotation, @NonNull Switch swShowRssi,
      @NonNull Switch swVhf, @NonNull UITextView tvChannel, @NonNull UITextView tvChannelName,
      @NonNull UITextView tvEPower, @NonNull UITextView tvFPower, @NonNull UITextView tvMcu,
      @NonNull UITextView tvVerCode, @NonNull UITextView tvVerName) {
    this.rootView = rootView;
    this.btnEditPower = btnEditPower;
    this.etPower = etPower;
    this.includedToolbar = includedToolbar;
    this.swCall = swCall;
    this.swFilter = swFilter;
    this.swOpenBr = swOpenBr;
    this.swOpenDebug = swOpenDebug;
    this.swRotation = swRotation;
    this.swShowRssi = swShowRssi;
    this.swVhf = swVhf;
    this.tvChannel = tvChannel;
    this.tvChannelName = tvChannelName;
    this.tvEPower = tvEPower;
    this.tvFPower = tvFPower;
    this.tvMcu = tvMcu;
    this.tvVerCode = tvVerCode;
    this.tvVerName = tvVerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment; the root is left detached and gets
   * no layout params from a parent, so the caller must place it.
   */
  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here; the explicit addView below does the attaching, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; lookups search the views below rootView, and the first
   * missing ID leaves the labeled block and raises an exception naming that ID, so views after it
   * are never checked.
   */
  @NonNull
  public static ActivityDevBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the return and lands at the throw with id still
    // holding the ID whose lookup failed; setting id before each lookup is what keeps the message
    // accurate.
    missingId: {
      id = R.id.btn_edit_power;
      UIButton btnEditPower = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPower == null) {
        break missingId;
      }

      id = R.id.et_power;
      EditText etPower = ViewBindings.findChildViewById(rootView, id);
      if (etPower == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      // Fetched as a plain View because only its root matters here; LayoutToolbarBinding.bind then
      // resolves the toolbar's own children and is called only after the null check has passed.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.sw_call;
      Switch swCall = ViewBindings.findChildViewById(rootView, id);
      if (swCall == null) {
        break missingId;
      }

      id = R.id.sw_filter;
      Switch swFilter = ViewBindings.findChildViewById(rootView, id);
      if (swFilter == null) {
        break missingId;
      }

      id = R.id.sw_open_br;
      Switch swOpenBr = ViewBindings.findChildViewById(rootView, id);
      if (swOpenBr == null) {
        break missingId;
      }

      id = R.id.sw_open_debug;
      Switch swOpenDebug = ViewBindings.findChildViewById(rootView, id);
      if (swOpenDebug == null) {
        break missingId;
      }

      id = R.id.sw_rotation;
      Switch swRotation = ViewBindings.findChildViewById(rootView, id);
      if (swRotation == null) {
        break missingId;
      }

      id = R.id.sw_show_rssi;
      Switch swShowRssi = ViewBindings.findChildViewById(rootView, id);
      if (swShowRssi == null) {
        break missingId;
      }

      id = R.id.sw_vhf;
      Switch swVhf = ViewBindings.findChildViewById(rootView, id);
      if (swVhf == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      UITextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      UITextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tv_e_power;
      UITextView tvEPower = ViewBindings.findChildViewById(rootView, id);
      if (tvEPower == null) {
        break missingId;
      }

      id = R.id.tv_f_power;
      UITextView tvFPower = ViewBindings.findChildViewById(rootView, id);
      if (tvFPower == null) {
        break missingId;
      }

      id = R.id.tv_mcu;
      UITextView tvMcu = ViewBindings.findChildViewById(rootView, id);
      if (tvMcu == null) {
        break missingId;
      }

      id = R.id.tv_ver_code;
      UITextView tvVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerCode == null) {
        break missingId;
      }

      id = R.id.tv_ver_name;
      UITextView tvVerName = ViewBindings.findChildViewById(rootView, id);
      if (tvVerName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout; the
      // argument order mirrors the constructor's parameters.
      return new ActivityDevBinding((LinearLayout) rootView, btnEditPower, etPower,
          binding_includedToolbar, swCall, swFilter, swOpenBr, swOpenDebug, swRotation,
          swShowRssi, swVhf, tvChannel, tvChannelName, tvEPower, tvFPower, tvMcu, tvVerCode,
          tvVerName);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, such as one
    // ending in id/sw_vhf, so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
