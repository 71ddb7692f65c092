/*
 * Wraps one inflated item layout in an object that holds its FrameLayout root and its single text
 * child, so callers reach both without repeated lookups. Either inflate overload builds the view
 * tree and passes it to bind, or a caller can hand bind a tree it already holds.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemUpdateTimeParentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clDevice;

  @NonNull
  public final UITextView labelExpandGroupParent;

  private ItemUpdateTimeParentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clDevice, @NonNull UITextView labelExpandGroupParent) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.labelExpandGroupParent = labelExpandGroupParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateTimeParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateTimeParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params, and it
    // returns the item root rather than the parent, so bind always receives the item view.
    View root = inflater.inflate(R.layout.item_update_time_parent, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateTimeParentBinding bind(@NonNull View rootView) {
    // clDevice is the root itself, so it and getRoot return the same FrameLayout; a root of any
    // other type fails this cast.
    FrameLayout clDevice = (FrameLayout) rootView;

    int id = R.id.label_expand_group_parent;
    UITextView labelExpandGroupParent = ViewBindings.findChildViewById(rootView, id);
    if (labelExpandGroupParent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemUpdateTimeParentBinding((FrameLayout) rootView, clDevice, labelExpandGroupParent);
  }
}
