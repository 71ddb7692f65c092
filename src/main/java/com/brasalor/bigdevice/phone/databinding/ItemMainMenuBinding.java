/*
 * Holds references to the four views of one item_main_menu layout, built from inflate to bind to
 * the private constructor. bind looks up three children by id and throws a NullPointerException
 * naming the first one that is absent. The root serves twice, as rootView and as clBg, so those
 * two fields point at the same ConstraintLayout.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child, so any change to its background or padding
   * affects the whole item.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView ivMenuIcon;

  @NonNull
  public final LinearLayout lLBg;

  @NonNull
  public final UITextView tvMenuName;

  private ItemMainMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBg,
      @NonNull ImageView ivMenuIcon, @NonNull LinearLayout lLBg, @NonNull UITextView tvMenuName) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivMenuIcon = ivMenuIcon;
    this.lLBg = lLBg;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent requires a non-null parent, because the view is added by
   * parent.addView after inflating. The inflate call itself never attaches.
   */
  @NonNull
  public static ItemMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast rather than searched for, because findChildViewById looks
      // only among descendants and not at rootView itself. A root of another type throws
      // ClassCastException here, before any child lookup. This line leaves id unset, which
      // compiles because id is read only after a break, and every break follows an assignment.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      id = R.id.iv_menu_icon;
      ImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.lL_bg;
      LinearLayout lLBg = ViewBindings.findChildViewById(rootView, id);
      if (lLBg == null) {
        break missingId;
      }

      id = R.id.tv_menu_name;
      UITextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // rootView and clBg are the same reference, passed twice.
      return new ItemMainMenuBinding((ConstraintLayout) rootView, clBg, ivMenuIcon, lLBg,
          tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
