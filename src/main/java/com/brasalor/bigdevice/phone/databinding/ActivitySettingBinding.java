/*
 * Gives typed, non-null access to the activity_setting layout's views: thirteen platform Switch
 * toggles, four UITextView rows, a LinearLayout container and the included toolbar binding. The
 * inflate overloads inflate activity_setting and delegate to bind. bind checks seventeen ids in a
 * fixed order and throws a NullPointerException naming the first one that is absent. With every
 * view found, bind passes them to the private constructor in the same order as the fields.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LayoutToolbarBinding for the included toolbar, created by bind from the view found under
   * included_toolbar, rather than the raw View itself.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Found among the root's descendants under the id lL_root, so it is a separate view from the
   * LinearLayout returned by getRoot.
   */
  @NonNull
  public final LinearLayout lLRoot;

  /**
   * These toggles are android.widget.Switch, not the SwitchCompat used in the pair binding, so any
   * code reading them must use the platform class.
   */
  @NonNull
  public final Switch swBarkVibration;

  @NonNull
  public final Switch swCall;

  @NonNull
  public final Switch swFilter;

  @NonNull
  public final Switch swIsShare;

  @NonNull
  public final Switch swOpenBr;

  @NonNull
  public final Switch swOpenNetTrain;

  @NonNull
  public final Switch swOpenVector;

  @NonNull
  public final Switch swRotation;

  @NonNull
  public final Switch swShowFence;

  @NonNull
  public final Switch swShowRssi;

  @NonNull
  public final Switch swTextMenu;

  @NonNull
  public final Switch swVhf;

  /**
   * The four text rows are UITextView from the com.cylezo.uikit library; casting them to another
   * view class elsewhere would fail.
   */
  @NonNull
  public final UITextView tvBarkTime;

  @NonNull
  public final UITextView tvEPower;

  @NonNull
  public final UITextView tvImei;

  @NonNull
  public final UITextView tvStay;

  /**
   * Private so that instances come only from bind, which has already checked each of the eighteen
   * arguments against null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout lLRoot,
      @NonNull Switch swBarkVibration, @NonNull Switch swCall, @NonNull Switch swFilter,
      @NonNull Switch swIsShare, @NonNull Switch swOpenBr, @NonNull Switch swOpenNetTrain,
      @NonNull Switch swOpenVector, @NonNull Switch swRotation, @NonNull Switch swShowFence,
      @NonNull Switch swShowRssi, @NonNull Switch swTextMenu, @NonNull Switch swVhf,
      @NonNull UITextView tvBarkTime, @NonNull UITextView tvEPower, @NonNull UITextView tvImei,
      @NonNull UITextView tvStay) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.lLRoot = lLRoot;
    this.swBarkVibration = swBarkVibration;
    this.swCall = swCall;
    this.swFilter = swFilter;
    this.swIsShare = swIsShare;
    this.swOpenBr = swOpenBr;
    this.swOpenNetTrain = swOpenNetTrain;
    this.swOpenVector = swOpenVector;
    this.swRotation = swRotation;
    this.swShowFence = swShowFence;
    this.swShowRssi = swShowRssi;
    this.swTextMenu = swTextMenu;
    this.swVhf = swVhf;
    this.tvBarkTime = tvBarkTime;
    this.tvEPower = tvEPower;
    this.tvImei = tvImei;
    this.tvStay = tvStay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's top view, which bind requires to be a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root has no container layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind gets the layout root; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Attaching is explicit and happens only on request, and it requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name below.
    int id;
    // Each null check below breaks out of this block with id set to the failing view. For example,
    // if sw_filter is missing, the included toolbar, lL_root, sw_bark_vibration and sw_call pass,
    // and the break happens before sw_is_share is tried.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included view is bound immediately after its own null check, so the toolbar binding
      // never receives null.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.lL_root;
      LinearLayout lLRoot = ViewBindings.findChildViewById(rootView, id);
      if (lLRoot == null) {
        break missingId;
      }

      // The switch ids are checked in the listed order, so when more than one is missing only the
      // earliest one appears in the exception.
      id = R.id.sw_bark_vibration;
      Switch swBarkVibration = ViewBindings.findChildViewById(rootView, id);
      if (swBarkVibration == null) {
        break missingId;
      }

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

      id = R.id.sw_is_share;
      Switch swIsShare = ViewBindings.findChildViewById(rootView, id);
      if (swIsShare == null) {
        break missingId;
      }

      id = R.id.sw_open_br;
      Switch swOpenBr = ViewBindings.findChildViewById(rootView, id);
      if (swOpenBr == null) {
        break missingId;
      }

      id = R.id.sw_open_net_train;
      Switch swOpenNetTrain = ViewBindings.findChildViewById(rootView, id);
      if (swOpenNetTrain == null) {
        break missingId;
      }

      id = R.id.sw_open_vector;
      Switch swOpenVector = ViewBindings.findChildViewById(rootView, id);
      if (swOpenVector == null) {
        break missingId;
      }

      id = R.id.sw_rotation;
      Switch swRotation = ViewBindings.findChildViewById(rootView, id);
      if (swRotation == null) {
        break missingId;
      }

      id = R.id.sw_show_fence;
      Switch swShowFence = ViewBindings.findChildViewById(rootView, id);
      if (swShowFence == null) {
        break missingId;
      }

      id = R.id.sw_show_rssi;
      Switch swShowRssi = ViewBindings.findChildViewById(rootView, id);
      if (swShowRssi == null) {
        break missingId;
      }

      id = R.id.sw_text_menu;
      Switch swTextMenu = ViewBindings.findChildViewById(rootView, id);
      if (swTextMenu == null) {
        break missingId;
      }

      id = R.id.sw_vhf;
      Switch swVhf = ViewBindings.findChildViewById(rootView, id);
      if (swVhf == null) {
        break missingId;
      }

      id = R.id.tv_bark_time;
      UITextView tvBarkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBarkTime == null) {
        break missingId;
      }

      id = R.id.tv_e_power;
      UITextView tvEPower = ViewBindings.findChildViewById(rootView, id);
      if (tvEPower == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      UITextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      UITextView tvStay = ViewBindings.findChildViewById(rootView, id);
      if (tvStay == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the root to
      // be a LinearLayout and otherwise throws a ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, binding_includedToolbar, lLRoot,
          swBarkVibration, swCall, swFilter, swIsShare, swOpenBr, swOpenNetTrain, swOpenVector,
          swRotation, swShowFence, swShowRssi, swTextMenu, swVhf, tvBarkTime, tvEPower, tvImei,
          tvStay);
    }
    // getResourceName yields the package:id/entry form of the id left by the failed lookup, so a
    // missing tv_stay produces a message ending in id/tv_stay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
