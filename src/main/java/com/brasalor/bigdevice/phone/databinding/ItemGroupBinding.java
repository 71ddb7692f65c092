/*
 * Binds the item_group layout, a FrameLayout root holding an image, a CardView and two text views,
 * into a holder with one final field per view. The inflate overloads create the tree and delegate
 * to bind. bind looks up the four ids in order and builds the holder only when all are present, so
 * callers can use each field without null checks.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cbGroupIsVisibility;

  /**
   * The value from the generic lookup is assigned to a CardView variable in bind. The view with id
   * cv_group must therefore be a CardView or a subclass, or that assignment throws
   * ClassCastException.
   */
  @NonNull
  public final CardView cvGroup;

  @NonNull
  public final UITextView tvGroupDeviceCount;

  @NonNull
  public final UITextView tvGroupName;

  private ItemGroupBinding(@NonNull FrameLayout rootView, @NonNull ImageView cbGroupIsVisibility,
      @NonNull CardView cvGroup, @NonNull UITextView tvGroupDeviceCount,
      @NonNull UITextView tvGroupName) {
    this.rootView = rootView;
    this.cbGroupIsVisibility = cbGroupIsVisibility;
    this.cvGroup = cvGroup;
    this.tvGroupDeviceCount = tvGroupDeviceCount;
    this.tvGroupName = tvGroupName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the new root without receiving it. Passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    // The check order fixes which id is reported when several are missing, for example
    // cb_group_is_visibility before tv_group_name.
    missingId: {
      id = R.id.cb_group_is_visibility;
      ImageView cbGroupIsVisibility = ViewBindings.findChildViewById(rootView, id);
      if (cbGroupIsVisibility == null) {
        break missingId;
      }

      id = R.id.cv_group;
      CardView cvGroup = ViewBindings.findChildViewById(rootView, id);
      if (cvGroup == null) {
        break missingId;
      }

      id = R.id.tv_group_device_count;
      UITextView tvGroupDeviceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupDeviceCount == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      UITextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      // Every lookup has returned a view here. The root must be a FrameLayout for the cast to
      // succeed.
      return new ItemGroupBinding((FrameLayout) rootView, cbGroupIsVisibility, cvGroup,
          tvGroupDeviceCount, tvGroupName);
    }
    // Converts the failing id to its package:id/name form so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
