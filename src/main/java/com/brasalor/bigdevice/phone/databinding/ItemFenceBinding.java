/*
 * Holds the views of the item_fence layout: a divider, two images and two text views under a
 * ConstraintLayout root, which is also exposed as contentView. Callers inflate through either
 * overload or call bind on an existing view. bind checks the five child ids in order and throws on
 * the first one that is missing. After construction every field is final and non-null.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ItemFenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id. bind casts the root into this field, so contentView and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Typed only as View, so any view class that carries the divider id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageFenceColor;

  @NonNull
  public final ImageView parameterFence;

  @NonNull
  public final TextView tvFenceCreateTime;

  @NonNull
  public final TextView tvFenceName;

  private ItemFenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull View divider,
      @NonNull ImageView imageFenceColor, @NonNull ImageView parameterFence,
      @NonNull TextView tvFenceCreateTime, @NonNull TextView tvFenceName) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.divider = divider;
    this.imageFenceColor = imageFenceColor;
    this.parameterFence = parameterFence;
    this.tvFenceCreateTime = tvFenceCreateTime;
    this.tvFenceName = tvFenceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the ConstraintLayout root,
    // not the parent. Attaching, when requested, then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFenceBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      // This runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child id is checked.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_fence_color;
      ImageView imageFenceColor = ViewBindings.findChildViewById(rootView, id);
      if (imageFenceColor == null) {
        break missingId;
      }

      id = R.id.parameter_fence;
      ImageView parameterFence = ViewBindings.findChildViewById(rootView, id);
      if (parameterFence == null) {
        break missingId;
      }

      id = R.id.tv_fence_create_time;
      TextView tvFenceCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_fence_name;
      TextView tvFenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root is passed twice, as rootView and as
      // contentView.
      return new ItemFenceBinding((ConstraintLayout) rootView, contentView, divider, imageFenceColor,
          parameterFence, tvFenceCreateTime, tvFenceName);
    }
    // id holds the failing lookup, so a layout missing both fence texts reports
    // tv_fence_create_time, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
