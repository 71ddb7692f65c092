/*
 * Wraps the item_color_menu layout, a LinearLayout root holding a single image view, in a holder
 * that exposes that image as ivColorIcon. Every path to an instance goes through bind, so a layout
 * without the icon id fails when the holder is created, not when the icon is first used.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ItemColorMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivColorIcon;

  /**
   * Private, so instances come only from bind, after the required image has been found.
   */
  private ItemColorMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivColorIcon) {
    this.rootView = rootView;
    this.ivColorIcon = ivColorIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached afterwards, so bind receives the layout's own
    // root even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorMenuBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.iv_color_icon;
      ImageView ivColorIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivColorIcon == null) {
        break missingId;
      }

      return new ItemColorMenuBinding((LinearLayout) rootView, ivColorIcon);
    }
    // With only one lookup, reaching this line always means iv_color_icon was absent under the
    // given root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
