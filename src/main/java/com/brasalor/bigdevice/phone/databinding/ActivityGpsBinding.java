/*
 * Binds the views of the activity_gps layout into final typed fields under a LinearLayout root.
 * The views are a GnssSkyView, three LinearLayouts, two RecyclerViews, two TextViews, two
 * UITextViews and an included toolbar. Either inflate overload builds the tree and hands its root
 * to bind. bind resolves all eleven ids in a fixed order and stops at the first one that is
 * absent. The binding is constructed only after every lookup succeeds, so a returned instance
 * never has a null field.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.brasalor.bigdevice.phone.view.GnssSkyView;
import com.cylezo.uikit.UITextView;

public final class ActivityGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GnssSkyView gnssView;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout lLRvOne;

  @NonNull
  public final LinearLayout lLRvThree;

  @NonNull
  public final LinearLayout lLRvTwo;

  @NonNull
  public final RecyclerView rvGpsSnr;

  @NonNull
  public final RecyclerView rvSatellite;

  @NonNull
  public final TextView tvAccuracy;

  @NonNull
  public final TextView tvAltitude;

  @NonNull
  public final UITextView tvLat;

  @NonNull
  public final UITextView tvLng;

  private ActivityGpsBinding(@NonNull LinearLayout rootView, @NonNull GnssSkyView gnssView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout lLRvOne,
      @NonNull LinearLayout lLRvThree, @NonNull LinearLayout lLRvTwo,
      @NonNull RecyclerView rvGpsSnr, @NonNull RecyclerView rvSatellite,
      @NonNull TextView tvAccuracy, @NonNull TextView tvAltitude, @NonNull UITextView tvLat,
      @NonNull UITextView tvLng) {
    this.rootView = rootView;
    this.gnssView = gnssView;
    this.includedToolbar = includedToolbar;
    this.lLRvOne = lLRvOne;
    this.lLRvThree = lLRvThree;
    this.lLRvTwo = lLRvTwo;
    this.rvGpsSnr = rvGpsSnr;
    this.rvSatellite = rvSatellite;
    this.tvAccuracy = tvAccuracy;
    this.tvAltitude = tvAltitude;
    this.tvLat = tvLat;
    this.tvLng = tvLng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. When attachToParent is true, the
    // root is attached by addView below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGpsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found. For example, if gnssView through tv_lat all resolve but tv_lng does not, id equals
    // R.id.tv_lng and only that name is reported. An earlier absence stops the scan at that point.
    missingId: {
      id = R.id.gnssView;
      // findChildViewById returns its result cast to the declared type. If the view with this id
      // had another type, the assignment would throw ClassCastException rather than take the
      // missing-id path.
      GnssSkyView gnssView = ViewBindings.findChildViewById(rootView, id);
      if (gnssView == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar's children are resolved by LayoutToolbarBinding.bind, which applies its own
      // required-view checks to the included layout.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.lL_rv_one;
      LinearLayout lLRvOne = ViewBindings.findChildViewById(rootView, id);
      if (lLRvOne == null) {
        break missingId;
      }

      id = R.id.lL_rv_three;
      LinearLayout lLRvThree = ViewBindings.findChildViewById(rootView, id);
      if (lLRvThree == null) {
        break missingId;
      }

      id = R.id.lL_rv_two;
      LinearLayout lLRvTwo = ViewBindings.findChildViewById(rootView, id);
      if (lLRvTwo == null) {
        break missingId;
      }

      id = R.id.rv_gps_snr;
      RecyclerView rvGpsSnr = ViewBindings.findChildViewById(rootView, id);
      if (rvGpsSnr == null) {
        break missingId;
      }

      id = R.id.rv_satellite;
      RecyclerView rvSatellite = ViewBindings.findChildViewById(rootView, id);
      if (rvSatellite == null) {
        break missingId;
      }

      id = R.id.tv_accuracy;
      TextView tvAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccuracy == null) {
        break missingId;
      }

      id = R.id.tv_altitude;
      TextView tvAltitude = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitude == null) {
        break missingId;
      }

      id = R.id.tv_lat;
      UITextView tvLat = ViewBindings.findChildViewById(rootView, id);
      if (tvLat == null) {
        break missingId;
      }

      id = R.id.tv_lng;
      UITextView tvLng = ViewBindings.findChildViewById(rootView, id);
      if (tvLng == null) {
        break missingId;
      }

      // The unchecked cast to LinearLayout runs only after every lookup succeeds. A missing child
      // is therefore reported before a root of the wrong type would throw ClassCastException.
      return new ActivityGpsBinding((LinearLayout) rootView, gnssView, binding_includedToolbar,
          lLRvOne, lLRvThree, lLRvTwo, rvGpsSnr, rvSatellite, tvAccuracy, tvAltitude, tvLat,
          tvLng);
    }
    // getResourceName turns the int id into package:type/entry form for the message, and it throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
