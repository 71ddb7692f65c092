/*
 * Wraps the dialog_pet layout, a LinearLayout root with two ImageView fields and an
 * AppCompatSeekBar. bind searches the root for iv_e_shock, iv_shock and sb_level in that order and
 * throws at the first one missing. The constructor runs only after all three are found. Each
 * instance therefore has every field non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class DialogPetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEShock;

  @NonNull
  public final ImageView ivShock;

  @NonNull
  public final AppCompatSeekBar sbLevel;

  private DialogPetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEShock,
      @NonNull ImageView ivShock, @NonNull AppCompatSeekBar sbLevel) {
    this.rootView = rootView;
    this.ivEShock = ivEShock;
    this.ivShock = ivShock;
    this.sbLevel = sbLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so the result is the layout root; the attachToParent flag
    // is applied by hand next.
    View root = inflater.inflate(R.layout.dialog_pet, parent, false);
    // Throws if parent is null while this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.iv_e_shock;
      // The id alone decides the match; a view with this id that is not an ImageView throws
      // ClassCastException here.
      ImageView ivEShock = ViewBindings.findChildViewById(rootView, id);
      if (ivEShock == null) {
        break missingId;
      }

      id = R.id.iv_shock;
      ImageView ivShock = ViewBindings.findChildViewById(rootView, id);
      if (ivShock == null) {
        break missingId;
      }

      id = R.id.sb_level;
      // Only reached when both image views exist, so the message names sb_level only when it alone
      // is missing.
      AppCompatSeekBar sbLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbLevel == null) {
        break missingId;
      }

      // ClassCastException here means the root passed in was not a LinearLayout.
      return new DialogPetBinding((LinearLayout) rootView, ivEShock, ivShock, sbLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
