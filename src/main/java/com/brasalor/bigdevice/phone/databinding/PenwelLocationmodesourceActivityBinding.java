/*
 * Binds the location mode screen: a FrameLayout root holding a MapView, a spinner, an error text,
 * a RadioGroup and eight radio buttons. The inflate overloads build the tree from one layout and
 * pass it to bind, which looks up twelve children in a fixed order and either returns an object
 * holding all of them or throws a NullPointerException naming the first absent id. Every field is
 * final and non-null once construction succeeds, so callers can use each view without checks.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.brasalor.bigdevice.phone.R;

public final class PenwelLocationmodesourceActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadioButton gpsFollowButton;

  @NonNull
  public final RadioButton gpsFollowButtonNocenter;

  @NonNull
  public final RadioButton gpsLocateButton;

  /**
   * Found by id like the buttons and independently of them: bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup gpsRadioGroup;

  @NonNull
  public final RadioButton gpsRotateButton;

  @NonNull
  public final RadioButton gpsRotateButtonNocenter;

  @NonNull
  public final RadioButton gpsRotateLocationButton;

  @NonNull
  public final RadioButton gpsRotateLocationButtonNocenter;

  @NonNull
  public final RadioButton gpsShowButton;

  @NonNull
  public final TextView locationErrInfoText;

  @NonNull
  public final MapView map;

  @NonNull
  public final Spinner spinnerGps;

  private PenwelLocationmodesourceActivityBinding(@NonNull FrameLayout rootView,
      @NonNull RadioButton gpsFollowButton, @NonNull RadioButton gpsFollowButtonNocenter,
      @NonNull RadioButton gpsLocateButton, @NonNull RadioGroup gpsRadioGroup,
      @NonNull RadioButton gpsRotateButton, @NonNull RadioButton gpsRotateButtonNocenter,
      @NonNull RadioButton gpsRotateLocationButton, @NonNull RadioButton gpsRotateLocationButtonNocenter,
      @NonNull RadioButton gpsShowButton, @NonNull TextView locationErrInfoText,
      @NonNull MapView map, @NonNull Spinner spinnerGps) {
    this.rootView = rootView;
    this.gpsFollowButton = gpsFollowButton;
    this.gpsFollowButtonNocenter = gpsFollowButtonNocenter;
    this.gpsLocateButton = gpsLocateButton;
    this.gpsRadioGroup = gpsRadioGroup;
    this.gpsRotateButton = gpsRotateButton;
    this.gpsRotateButtonNocenter = gpsRotateButtonNocenter;
    this.gpsRotateLocationButton = gpsRotateLocationButton;
    this.gpsRotateLocationButtonNocenter = gpsRotateLocationButtonNocenter;
    this.gpsShowButton = gpsShowButton;
    this.locationErrInfoText = locationErrInfoText;
    this.map = map;
    this.spinnerGps = spinnerGps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PenwelLocationmodesourceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PenwelLocationmodesourceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the screen root so bind receives it; a supplied
    // parent only shapes layout params.
    View root = inflater.inflate(R.layout.penwel_locationmodesource_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PenwelLocationmodesourceActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Each lookup writes its id before searching, so a break always leaves the failing id behind.
    // For example, with the radio group present but gps_rotate_button absent, id is
    // R.id.gps_rotate_button at the exit and the seven later lookups are skipped.
    missingId: {
      id = R.id.gps_follow_button;
      RadioButton gpsFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsFollowButton == null) {
        break missingId;
      }

      id = R.id.gps_follow_button_nocenter;
      RadioButton gpsFollowButtonNocenter = ViewBindings.findChildViewById(rootView, id);
      if (gpsFollowButtonNocenter == null) {
        break missingId;
      }

      id = R.id.gps_locate_button;
      RadioButton gpsLocateButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsLocateButton == null) {
        break missingId;
      }

      // The group is checked fourth, between the locate and rotate buttons, so the order of
      // checks, not the layout's nesting, decides which id is reported when several are missing.
      id = R.id.gps_radio_group;
      RadioGroup gpsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpsRadioGroup == null) {
        break missingId;
      }

      id = R.id.gps_rotate_button;
      RadioButton gpsRotateButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsRotateButton == null) {
        break missingId;
      }

      id = R.id.gps_rotate_button_nocenter;
      RadioButton gpsRotateButtonNocenter = ViewBindings.findChildViewById(rootView, id);
      if (gpsRotateButtonNocenter == null) {
        break missingId;
      }

      id = R.id.gps_rotate_location_button;
      RadioButton gpsRotateLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsRotateLocationButton == null) {
        break missingId;
      }

      id = R.id.gps_rotate_location_button_nocenter;
      RadioButton gpsRotateLocationButtonNocenter = ViewBindings.findChildViewById(rootView, id);
      if (gpsRotateLocationButtonNocenter == null) {
        break missingId;
      }

      id = R.id.gps_show_button;
      RadioButton gpsShowButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsShowButton == null) {
        break missingId;
      }

      id = R.id.location_errInfo_text;
      TextView locationErrInfoText = ViewBindings.findChildViewById(rootView, id);
      if (locationErrInfoText == null) {
        break missingId;
      }

      // The map view is searched like any other child; a layout lacking the map id fails here even
      // if every button exists.
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.spinner_gps;
      Spinner spinnerGps = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGps == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve children are found, so a root of
      // another type surfaces as a ClassCastException here, not as a missing-view error.
      return new PenwelLocationmodesourceActivityBinding((FrameLayout) rootView, gpsFollowButton,
          gpsFollowButtonNocenter, gpsLocateButton, gpsRadioGroup, gpsRotateButton,
          gpsRotateButtonNocenter, gpsRotateLocationButton, gpsRotateLocationButtonNocenter,
          gpsShowButton, locationErrInfoText, map, spinnerGps);
    }
    // getResourceName renders the failing id as its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
