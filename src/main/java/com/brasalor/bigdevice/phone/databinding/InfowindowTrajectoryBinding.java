/*
 * Binds the infowindow_trajectory layout. Inflate builds the tree from the resource, and bind
 * checks five child views by id before returning a binding. Its lLInfowindow field is the
 * LinearLayout root itself. A missing child ends bind with a NullPointerException naming the first
 * absent id, and no binding is built.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class InfowindowTrajectoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout lLInfowindow;

  @NonNull
  public final LinearLayout lLName;

  @NonNull
  public final TextView tvLat;

  @NonNull
  public final TextView tvLng;

  @NonNull
  public final TextView tvSourceType;

  @NonNull
  public final TextView tvTime;

  private InfowindowTrajectoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lLInfowindow, @NonNull LinearLayout lLName, @NonNull TextView tvLat,
      @NonNull TextView tvLng, @NonNull TextView tvSourceType, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.lLInfowindow = lLInfowindow;
    this.lLName = lLName;
    this.tvLat = tvLat;
    this.tvLng = tvLng;
    this.tvSourceType = tvSourceType;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfowindowTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachToParent true requires a
   * non-null parent, since the view is added with addView.
   */
  @NonNull
  public static InfowindowTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.infowindow_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfowindowTrajectoryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Each id is set just before its lookup, so after a break it names the missing view. For
    // example, with tv_sourceType absent, lL_name, tv_lat and tv_lng pass, id becomes
    // R.id.tv_sourceType, and control jumps to the throw.
    missingId: {
      // Taken by cast because findChildViewById searches only the root's children; a root of
      // another type fails here with ClassCastException before any id is checked.
      LinearLayout lLInfowindow = (LinearLayout) rootView;

      id = R.id.lL_name;
      LinearLayout lLName = ViewBindings.findChildViewById(rootView, id);
      if (lLName == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      TextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      TextView tvLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLng == null) {
        break missingId;
      }

      id = R.id.tv_sourceType;
      TextView tvSourceType = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new InfowindowTrajectoryBinding((LinearLayout) rootView, lLInfowindow, lLName, tvLat,
          tvLng, tvSourceType, tvTime);
    }
    // Names the first missing view in package:type/entry form, for example
    // "com.brasalor.bigdevice.phone:id/tv_lat".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
