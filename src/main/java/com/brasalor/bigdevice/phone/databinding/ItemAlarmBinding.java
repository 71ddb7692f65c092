/*
 * Binds the item_alarm layout. Inflate builds the tree and can add it to a parent. Bind then looks
 * up four children of a RelativeLayout root in order and returns a binding only when all four are
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ItemAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDog;

  @NonNull
  public final TextView tvFenceName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdateTime;

  private ItemAlarmBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDog,
      @NonNull TextView tvFenceName, @NonNull TextView tvName, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivDog = ivDog;
    this.tvFenceName = tvFenceName;
    this.tvName = tvName;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachToRoot so the parent only supplies layout params; the
   * view is added by hand, which needs a non-null parent.
   */
  @NonNull
  public static ItemAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides what the error reports. If both tv_name and tv_update_time are absent,
   * iv_dog and tv_fence_name pass, the break happens at tv_name, and only tv_name is named.
   */
  @NonNull
  public static ItemAlarmBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_dog;
      ImageView ivDog = ViewBindings.findChildViewById(rootView, id);
      if (ivDog == null) {
        break missingId;
      }

      id = R.id.tv_fence_name;
      TextView tvFenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvFenceName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ItemAlarmBinding((RelativeLayout) rootView, ivDog, tvFenceName, tvName,
          tvUpdateTime);
    }
    // Reports only the first missing view, for example "com.brasalor.bigdevice.phone:id/tv_fence_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
