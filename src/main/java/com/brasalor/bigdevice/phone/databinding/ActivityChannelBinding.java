/*
 * Binds layout R.layout.activity_channel, whose root is a LinearLayout, to three typed children:
 * an included toolbar, a RecyclerView and a TabLayout. inflate builds the tree and passes it to
 * bind. bind looks up each child by id in a fixed order and throws on the first one absent, then
 * hands the results to the private constructor.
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

import com.google.android.material.tabs.TabLayout;
import com.brasalor.bigdevice.phone.R;

public final class ActivityChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding created by passing the included layout's root to LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RecyclerView rvChannel;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityChannelBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull RecyclerView rvChannel,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.rvChannel = rvChannel;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true, addView does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup exits this block with id left at the missing view's id; the return is
    // reached only when all three children are found.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding includedToolbar1 = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rv_channel;
      RecyclerView rvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChannel == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the lookups, so a root of another type throws
      // ClassCastException here.
      return new ActivityChannelBinding((LinearLayout) rootView, includedToolbar1, rvChannel,
          tabLayout);
    }
    // For example, a layout lacking tabLayout passes the first two lookups and reports a name
    // ending in "id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
