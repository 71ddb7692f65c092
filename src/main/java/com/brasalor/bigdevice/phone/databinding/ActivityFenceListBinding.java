/*
 * Binds the views of the activity_fence_list layout into final typed fields, so callers reach them
 * without looking them up by id. Either inflate overload builds the view tree and passes its root
 * to bind. bind finds the two buttons, the bottom RelativeLayout, the RecyclerView and the
 * included toolbar, and wraps the toolbar in its own LayoutToolbarBinding. It constructs the
 * binding only when all five are found. getRoot returns the RelativeLayout root.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityFenceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addAFence;

  @NonNull
  public final Button alarmInformation;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RecyclerView rvFenceList;

  private ActivityFenceListBinding(@NonNull RelativeLayout rootView, @NonNull Button addAFence,
      @NonNull Button alarmInformation, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull RelativeLayout rlBottom, @NonNull RecyclerView rvFenceList) {
    this.rootView = rootView;
    this.addAFence = addAFence;
    this.alarmInformation = alarmInformation;
    this.includedToolbar = includedToolbar;
    this.rlBottom = rlBottom;
    this.rvFenceList = rvFenceList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container, so the root gets no layout params from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached. When attachToParent is true, the root is attached by addView below, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.activity_fence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFenceListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // id always holds the last id looked up, so after a break it names the missing view. For
    // example, if add_a_fence is found but alarm_information is absent, the exception names
    // alarm_information. Any lookups after it are never tried.
    missingId: {
      id = R.id.add_a_fence;
      Button addAFence = ViewBindings.findChildViewById(rootView, id);
      if (addAFence == null) {
        break missingId;
      }

      id = R.id.alarm_information;
      Button alarmInformation = ViewBindings.findChildViewById(rootView, id);
      if (alarmInformation == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The include's root is bound separately, and LayoutToolbarBinding.bind can fail on its own
      // if the toolbar's views are missing.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rv_fence_list;
      RecyclerView rvFenceList = ViewBindings.findChildViewById(rootView, id);
      if (rvFenceList == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any type other than RelativeLayout throws
      // ClassCastException here, after all the lookups have succeeded.
      return new ActivityFenceListBinding((RelativeLayout) rootView, addAFence, alarmInformation,
          binding_includedToolbar, rlBottom, rvFenceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
