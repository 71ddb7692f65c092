/*
 * Gives typed, non-null access to the activity_update_time layout: the included toolbar binding, a
 * LinearLayout, an ExpandableListView and a seek bar. Both inflate overloads inflate
 * activity_update_time and call bind. bind looks up the four ids in order and throws a
 * NullPointerException naming the first absent one. Otherwise bind builds the instance through the
 * private constructor.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityUpdateTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout llSelDevice;

  /**
   * An ExpandableListView, not a RecyclerView, even though its id carries the same rv_ prefix as
   * rv_device_list in the pet binding.
   */
  @NonNull
  public final ExpandableListView rvUpdateTimeList;

  @NonNull
  public final AppCompatSeekBar sbLevel;

  private ActivityUpdateTimeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout llSelDevice,
      @NonNull ExpandableListView rvUpdateTimeList, @NonNull AppCompatSeekBar sbLevel) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.llSelDevice = llSelDevice;
    this.rvUpdateTimeList = rvUpdateTimeList;
    this.sbLevel = sbLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that bind receives the layout root; the parent is used
    // only for layout params and for the optional add below.
    View root = inflater.inflate(R.layout.activity_update_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateTimeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name below.
    int id;
    // A null check that fails breaks out of this block with id naming the view, skipping the
    // return; for example, a missing sb_level is detected only after the first three views were
    // found.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.ll_sel_device;
      LinearLayout llSelDevice = ViewBindings.findChildViewById(rootView, id);
      if (llSelDevice == null) {
        break missingId;
      }

      id = R.id.rv_update_time_list;
      ExpandableListView rvUpdateTimeList = ViewBindings.findChildViewById(rootView, id);
      if (rvUpdateTimeList == null) {
        break missingId;
      }

      id = R.id.sb_level;
      AppCompatSeekBar sbLevel = ViewBindings.findChildViewById(rootView, id);
      if (sbLevel == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout or a
      // ClassCastException is thrown here.
      return new ActivityUpdateTimeBinding((LinearLayout) rootView, binding_includedToolbar,
          llSelDevice, rvUpdateTimeList, sbLevel);
    }
    // Turns the failed id into its resource name of the form package:id/entry for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
