/*
 * Binds item_map_zoom: a LinearLayout root holding one CheckBox, cbZoom. inflate creates the tree,
 * and bind finds the CheckBox or throws a NullPointerException naming the missing id. The private
 * constructor only stores the pair, and the binding keeps no other state.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ItemMapZoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The checked state lives in the CheckBox widget itself. Reading it needs the live view, since
   * this binding copies nothing.
   */
  @NonNull
  public final CheckBox cbZoom;

  private ItemMapZoomBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbZoom) {
    this.rootView = rootView;
    this.cbZoom = cbZoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapZoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static ItemMapZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_map_zoom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapZoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cb_zoom;
      CheckBox cbZoom = ViewBindings.findChildViewById(rootView, id);
      if (cbZoom == null) {
        break missingId;
      }

      // The cast of the root to LinearLayout comes last, so a missing cb_zoom is reported before a
      // wrong root type.
      return new ItemMapZoomBinding((LinearLayout) rootView, cbZoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
