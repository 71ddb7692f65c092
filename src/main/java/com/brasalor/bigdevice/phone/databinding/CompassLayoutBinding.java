/*
 * Gives typed access to the compass_layout views under a FrameLayout root: angle and direction
 * containers, altitude and pressure text views, and the compass container. inflate builds the
 * tree, and bind resolves the five ids in a fixed order, constructing the binding only when all
 * are found. Otherwise bind throws a NullPointerException whose message carries the resource name
 * of the first missing id.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class CompassLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutAngle;

  @NonNull
  public final LinearLayout layoutDirection;

  @NonNull
  public final TextView textviewAltitude;

  @NonNull
  public final TextView textviewPressure;

  @NonNull
  public final LinearLayout viewCompass;

  private CompassLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutAngle,
      @NonNull LinearLayout layoutDirection, @NonNull TextView textviewAltitude,
      @NonNull TextView textviewPressure, @NonNull LinearLayout viewCompass) {
    this.rootView = rootView;
    this.layoutAngle = layoutAngle;
    this.layoutDirection = layoutDirection;
    this.textviewAltitude = textviewAltitude;
    this.textviewPressure = textviewPressure;
    this.viewCompass = viewCompass;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompassLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompassLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attachment happens explicitly so that
    // bind gets the compass root, not the parent.
    View root = inflater.inflate(R.layout.compass_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompassLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it identifies exactly which view
    // was absent. For example, if textview_altitude is missing, the two layout lookups have
    // already succeeded and the message names textview_altitude.
    missingId: {
      id = R.id.layout_angle;
      LinearLayout layoutAngle = ViewBindings.findChildViewById(rootView, id);
      if (layoutAngle == null) {
        break missingId;
      }

      id = R.id.layout_direction;
      LinearLayout layoutDirection = ViewBindings.findChildViewById(rootView, id);
      if (layoutDirection == null) {
        break missingId;
      }

      id = R.id.textview_altitude;
      TextView textviewAltitude = ViewBindings.findChildViewById(rootView, id);
      if (textviewAltitude == null) {
        break missingId;
      }

      id = R.id.textview_pressure;
      TextView textviewPressure = ViewBindings.findChildViewById(rootView, id);
      if (textviewPressure == null) {
        break missingId;
      }

      id = R.id.view_compass;
      LinearLayout viewCompass = ViewBindings.findChildViewById(rootView, id);
      if (viewCompass == null) {
        break missingId;
      }

      return new CompassLayoutBinding((FrameLayout) rootView, layoutAngle, layoutDirection,
          textviewAltitude, textviewPressure, viewCompass);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
