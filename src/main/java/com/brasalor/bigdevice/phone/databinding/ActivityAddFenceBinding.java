/*
 * Binds the views of layout R.layout.activity_add_fence, whose root is a LinearLayout, to typed
 * fields. inflate builds the tree and passes it to bind, which searches for ten child ids in a
 * fixed order and stops at the first one absent. Only when every lookup succeeds does bind call
 * the constructor. Here the root view and the field named rootView are two different views.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityAddFenceBinding implements ViewBinding {
  /**
   * The inflated root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final EditText etFenceName;

  /**
   * Built by delegating the included toolbar's root to LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final LinearLayout panel;

  /**
   * Unlike rootView_, this one is found by the id R.id.rootView, so it is a RelativeLayout
   * somewhere below the root, not the root itself.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final TextView tvVerCode;

  /**
   * Private and called only from bind, which has already checked every argument for null.
   */
  private ActivityAddFenceBinding(@NonNull LinearLayout rootView_, @NonNull EditText etFenceName,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull ImageView ivBack,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivLocation, @NonNull ImageView ivRefresh,
      @NonNull LinearLayout panel, @NonNull RelativeLayout rootView,
      @NonNull SlidingUpPanelLayout slidingLayout, @NonNull TextView tvVerCode) {
    this.rootView_ = rootView_;
    this.etFenceName = etFenceName;
    this.includedToolbar = includedToolbar;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.ivLocation = ivLocation;
    this.ivRefresh = ivRefresh;
    this.panel = panel;
    this.rootView = rootView;
    this.slidingLayout = slidingLayout;
    this.tvVerCode = tvVerCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAddFenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the real attach is the separate addView, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_add_fence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFenceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block with id naming the missing view; the return inside
    // is reached only after all ten lookups succeed.
    missingId: {
      id = R.id.et_fence_name;
      // findChildViewById is generic, so a view with this id but another type throws
      // ClassCastException at this assignment rather than reaching the missing-view error.
      EditText etFenceName = ViewBindings.findChildViewById(rootView, id);
      if (etFenceName == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding includedToolbar1 = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.rootView;
      // This looks for a child whose id is R.id.rootView; it has nothing to do with the method
      // parameter of the same name.
      RelativeLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      id = R.id.tv_ver_code;
      TextView tvVerCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerCode == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root of another type throws
      // ClassCastException at this point.
      return new ActivityAddFenceBinding((LinearLayout) rootView, etFenceName, includedToolbar1,
          ivBack, ivConfirm, ivLocation, ivRefresh, panel, rootView1, slidingLayout, tvVerCode);
    }
    // For example, if panel is missing, id stays at R.id.panel and the resource name in the
    // message ends with "id/panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
