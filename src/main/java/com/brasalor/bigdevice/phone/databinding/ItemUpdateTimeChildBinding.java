/*
 * Binds item_update_time_child. Its FrameLayout root is exposed twice, as rootView and as
 * clDevice, alongside one required UITextView child. inflate builds the tree, bind casts the root
 * and looks up the child, and the constructor stores all three references. A returned binding
 * always has both distinct views present.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemUpdateTimeChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView rather than a child view, so layout or visibility changes on it
   * apply to the whole item.
   */
  @NonNull
  public final FrameLayout clDevice;

  @NonNull
  public final UITextView labelExpandGroupChild;

  private ItemUpdateTimeChildBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clDevice,
      @NonNull UITextView labelExpandGroupChild) {
    this.rootView = rootView;
    this.clDevice = clDevice;
    this.labelExpandGroupChild = labelExpandGroupChild;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateTimeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent. The root is added by addView after
   * inflating, never by the inflater.
   */
  @NonNull
  public static ItemUpdateTimeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_update_time_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateTimeChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up, because findChildViewById searches only below rootView. A root
      // that is not a FrameLayout throws ClassCastException here, before the child lookup runs. id
      // is still unset at this point, which is allowed because only a break reads it.
      FrameLayout clDevice = (FrameLayout) rootView;

      id = R.id.label_expand_group_child;
      UITextView labelExpandGroupChild = ViewBindings.findChildViewById(rootView, id);
      if (labelExpandGroupChild == null) {
        break missingId;
      }

      // rootView and clDevice receive the same reference.
      return new ItemUpdateTimeChildBinding((FrameLayout) rootView, clDevice,
          labelExpandGroupChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
