/*
 * Gives typed, non-null access to the activity_pet layout's views, including a RecyclerView, a
 * seek bar, four image views and the included toolbar binding. The inflate overloads inflate
 * activity_pet and pass its root to bind. bind checks each id in turn and stops at the first
 * absent view with a NullPointerException that names it. Otherwise it builds the instance through
 * the private constructor.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityPetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPet;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivEShock;

  @NonNull
  public final ImageView ivFShock;

  @NonNull
  public final ImageView ivShock;

  @NonNull
  public final ImageView ivZfShock;

  @NonNull
  public final LinearLayout llSelDevice;

  @NonNull
  public final RecyclerView rvDeviceList;

  @NonNull
  public final AppCompatSeekBar sbLevel;

  /**
   * Private so that only bind creates instances, and only after every argument was checked against
   * null; the fields are final and are never reassigned.
   */
  private ActivityPetBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clPet,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull ImageView ivEShock,
      @NonNull ImageView ivFShock, @NonNull ImageView ivShock, @NonNull ImageView ivZfShock,
      @NonNull LinearLayout llSelDevice, @NonNull RecyclerView rvDeviceList,
      @NonNull AppCompatSeekBar sbLevel) {
    this.rootView = rootView;
    this.clPet = clPet;
    this.includedToolbar = includedToolbar;
    this.ivEShock = ivEShock;
    this.ivFShock = ivFShock;
    this.ivShock = ivShock;
    this.ivZfShock = ivZfShock;
    this.llSelDevice = llSelDevice;
    this.rvDeviceList = rvDeviceList;
    this.sbLevel = sbLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The layout root, which bind requires to be a LinearLayout; this is the view to hand to
    // setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityPetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pet, parent, false);
    if (attachToParent) {
      // Adding happens only here, after inflating detached, so a true flag with a null parent
      // fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPetBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name below.
    int id;
    // The lookups run in the order written, so when several views are absent only the first one in
    // this sequence is reported.
    missingId: {
      id = R.id.cl_pet;
      ConstraintLayout clPet = ViewBindings.findChildViewById(rootView, id);
      if (clPet == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Reached only after the included view was found, so the toolbar binding is never built from
      // null.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.iv_e_shock;
      ImageView ivEShock = ViewBindings.findChildViewById(rootView, id);
      if (ivEShock == null) {
        break missingId;
      }

      id = R.id.iv_f_shock;
      ImageView ivFShock = ViewBindings.findChildViewById(rootView, id);
      if (ivFShock == null) {
        break missingId;
      }

      id = R.id.iv_shock;
      ImageView ivShock = ViewBindings.findChildViewById(rootView, id);
      if (ivShock == null) {
        break missingId;
      }

      id = R.id.iv_zf_shock;
      ImageView ivZfShock = ViewBindings.findChildViewById(rootView, id);
      if (ivZfShock == null) {
        break missingId;
      }

      id = R.id.ll_sel_device;
      LinearLayout llSelDevice = ViewBindings.findChildViewById(rootView, id);
      if (llSelDevice == null) {
        break missingId;
      }

      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.sb_level;
      AppCompatSeekBar sbLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbLevel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new ActivityPetBinding((LinearLayout) rootView, clPet, binding_includedToolbar,
          ivEShock, ivFShock, ivShock, ivZfShock, llSelDevice, rvDeviceList, sbLevel);
    }
    // id still holds the lookup that broke out of the block; for example, a missing sb_level
    // yields a name ending in id/sb_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
