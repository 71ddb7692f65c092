/*
 * Binds the activity_offline_map layout, which has a LinearLayout root, to fields for two UIButton
 * views, a LinearLayout, a FrameLayout and a nested LayoutToolbarBinding. bind looks them up in
 * the order the fields are declared and wraps the toolbar include in its own binding as soon as it
 * is found. It throws a NullPointerException naming the first id it cannot find.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIButton;

public final class ActivityOfflineMapBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is a different view from the public rootView field.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final UIButton btnCleanMap;

  @NonNull
  public final UIButton btnDownLoad;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout ll;

  /**
   * A child FrameLayout looked up by the id rootView, not the layout root, which lives in
   * rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  private ActivityOfflineMapBinding(@NonNull LinearLayout rootView_,
      @NonNull UIButton btnCleanMap, @NonNull UIButton btnDownLoad,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout ll,
      @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.btnCleanMap = btnCleanMap;
    this.btnDownLoad = btnDownLoad;
    this.includedToolbar = includedToolbar;
    this.ll = ll;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_clean_map;
      UIButton btnCleanMap = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanMap == null) {
        break missingId;
      }

      id = R.id.btn_down_load;
      UIButton btnDownLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnDownLoad == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The nested binding is built before ll and rootView are checked, so any exception from
      // LayoutToolbarBinding.bind comes out first.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.rootView;
      // The local is named rootViewFrame because the parameter rootView already refers to the
      // layout root being searched.
      FrameLayout rootViewFrame = ViewBindings.findChildViewById(rootView, id);
      if (rootViewFrame == null) {
        break missingId;
      }

      // Only the root is cast to LinearLayout, and only here at the end, so a root of another type
      // throws ClassCastException after all children were found.
      return new ActivityOfflineMapBinding((LinearLayout) rootView, btnCleanMap, btnDownLoad,
          binding_includedToolbar, ll, rootViewFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
