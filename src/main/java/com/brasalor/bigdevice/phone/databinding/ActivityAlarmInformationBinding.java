/*
 * Binds layout R.layout.activity_alarm_information: a LinearLayout root holding an included
 * toolbar and a RecyclerView. inflate creates the tree, and bind resolves the two children by id,
 * throwing on the first one absent. The constructor just stores what bind found.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityAlarmInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the included layout's root by LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RecyclerView rvFenceAlarm;

  private ActivityAlarmInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull RecyclerView rvFenceAlarm) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.rvFenceAlarm = rvFenceAlarm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_alarm_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmInformationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // If included_toolbar is missing, the break skips the rv_fence_alarm lookup, so only the first
    // absent id is ever reported.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding includedToolbar1 = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rv_fence_alarm;
      RecyclerView rvFenceAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rvFenceAlarm == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new ActivityAlarmInformationBinding((LinearLayout) rootView, includedToolbar1,
          rvFenceAlarm);
    }
    // The numeric id is turned into its resource name, so the message reads like
    // "package:id/rv_fence_alarm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
