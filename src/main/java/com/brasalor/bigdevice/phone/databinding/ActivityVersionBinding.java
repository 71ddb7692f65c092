/*
 * Holds typed references to the views of the activity_version layout: a download button, an
 * included toolbar, two linear layouts and a current-version text view. Callers either inflate the
 * layout, which hands the new tree to bind, or call bind on an existing root. bind checks each
 * required id in turn and throws naming the first one absent, and it needs the root to be a
 * LinearLayout.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIButton;
import com.cylezo.uikit.UITextView;

public final class ActivityVersionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIButton btnDownLoad;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout llAnd;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final UITextView tvCurrentVersion;

  private ActivityVersionBinding(@NonNull LinearLayout rootView, @NonNull UIButton btnDownLoad,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout llAnd,
      @NonNull LinearLayout llVersion, @NonNull UITextView tvCurrentVersion) {
    this.rootView = rootView;
    this.btnDownLoad = btnDownLoad;
    this.includedToolbar = includedToolbar;
    this.llAnd = llAnd;
    this.llVersion = llVersion;
    this.tvCurrentVersion = tvCurrentVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // while still returning the inflated root itself. Adding the view afterwards keeps that root
    // for bind. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that lookup's resource id,
    // so the code after the block can name it. Lookups run in the order shown, so only the first
    // missing view is reported.
    missingId: {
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
      // The included toolbar view is wrapped in its own binding only after its null check, so
      // LayoutToolbarBinding.bind never receives null.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.ll_and;
      LinearLayout llAnd = ViewBindings.findChildViewById(rootView, id);
      if (llAnd == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      UITextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityVersionBinding((LinearLayout) rootView, btnDownLoad,
          binding_includedToolbar, llAnd, llVersion, tvCurrentVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
