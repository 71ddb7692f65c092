/*
 * Binds item_satellite, a LinearLayout root with one required UITextView child, tvSatellite. The
 * flow runs from inflate to bind to the constructor. bind returns only when the child is found and
 * the root is a LinearLayout, and throws otherwise, so a returned binding never holds null.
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
import com.cylezo.uikit.UITextView;

public final class ItemSatelliteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITextView tvSatellite;

  private ItemSatelliteBinding(@NonNull LinearLayout rootView, @NonNull UITextView tvSatellite) {
    this.rootView = rootView;
    this.tvSatellite = tvSatellite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSatelliteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at addView. A non-null parent that is
   * not attached still supplies LayoutParams for the root.
   */
  @NonNull
  public static ItemSatelliteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_satellite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSatelliteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id is resolved among the root's descendants only. If the layout lacks it, id keeps
      // this value for the error message below.
      id = R.id.tv_satellite;
      UITextView tvSatellite = ViewBindings.findChildViewById(rootView, id);
      if (tvSatellite == null) {
        break missingId;
      }

      return new ItemSatelliteBinding((LinearLayout) rootView, tvSatellite);
    }
    // getResourceName turns the int id into its resource name, so the exception names the view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
