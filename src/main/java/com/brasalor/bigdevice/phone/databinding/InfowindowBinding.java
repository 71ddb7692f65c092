/*
 * Binds the infowindow layout. Inflate builds the tree, and bind looks up eight child views by id,
 * checks each for null, and returns a binding whose fields all point into one LinearLayout root.
 * lLInfowindow is not looked up but is the root itself, so it and getRoot return the same object.
 * A missing child makes bind throw a NullPointerException naming the first absent id in lookup
 * order.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class InfowindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTrajectoty;

  /**
   * Holds the same LinearLayout as rootView; bind assigns it by casting the root rather than
   * finding it by id.
   */
  @NonNull
  public final LinearLayout lLInfowindow;

  @NonNull
  public final LinearLayout lLName;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDistanceSpeed;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvResidencetimesTime;

  @NonNull
  public final TextView tvStay;

  @NonNull
  public final TextView tvUpdateTime;

  private InfowindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTrajectoty,
      @NonNull LinearLayout lLInfowindow, @NonNull LinearLayout lLName,
      @NonNull TextView tvDelete, @NonNull TextView tvDistanceSpeed, @NonNull TextView tvName,
      @NonNull TextView tvResidencetimesTime, @NonNull TextView tvStay,
      @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.ivTrajectoty = ivTrajectoty;
    this.lLInfowindow = lLInfowindow;
    this.lLName = lLName;
    this.tvDelete = tvDelete;
    this.tvDistanceSpeed = tvDistanceSpeed;
    this.tvName = tvName;
    this.tvResidencetimesTime = tvResidencetimesTime;
    this.tvStay = tvStay;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfowindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always passes false for attachToRoot, so the parent only supplies layout params;
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static InfowindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infowindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id just before each lookup so that after a break it names the missing view. For example,
   * if tv_stay is absent, the six earlier lookups pass, id becomes R.id.tv_stay, and the throw
   * reports that name.
   */
  @NonNull
  public static InfowindowBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.iv_trajectoty;
      ImageView ivTrajectoty = ViewBindings.findChildViewById(rootView, id);
      if (ivTrajectoty == null) {
        break missingId;
      }

      // The root is cast instead of searched because findChildViewById looks only below the root
      // and would not match the root's own id. This cast throws ClassCastException before any
      // later lookup if the root is not a LinearLayout.
      LinearLayout lLInfowindow = (LinearLayout) rootView;

      id = R.id.lL_name;
      LinearLayout lLName = ViewBindings.findChildViewById(rootView, id);
      if (lLName == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_distance_speed;
      TextView tvDistanceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDistanceSpeed == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_residencetimes_time;
      TextView tvResidencetimesTime = ViewBindings.findChildViewById(rootView, id);
      if (tvResidencetimesTime == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      TextView tvStay = ViewBindings.findChildViewById(rootView, id);
      if (tvStay == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      return new InfowindowBinding((LinearLayout) rootView, ivTrajectoty, lLInfowindow, lLName,
          tvDelete, tvDistanceSpeed, tvName, tvResidencetimesTime, tvStay, tvUpdateTime);
    }
    // Turns the int id into package:type/entry form, for example
    // "com.brasalor.bigdevice.phone:id/tv_delete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
