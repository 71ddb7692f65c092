/*
 * Gives typed access to the dialog_color_menu layout: a RecyclerView and a title text view inside
 * a FrameLayout root. inflate produces the tree, and bind resolves rv_main_menu and then
 * rv_main_menu_title. The binding is built only when both lookups succeed; otherwise the first
 * missing one is named in a NullPointerException.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class DialogColorMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMainMenu;

  /**
   * Despite the rv prefix, this field is a UITextView, as the lookup in bind shows.
   */
  @NonNull
  public final UITextView rvMainMenuTitle;

  private DialogColorMenuBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMainMenu,
      @NonNull UITextView rvMainMenuTitle) {
    this.rootView = rootView;
    this.rvMainMenu = rvMainMenu;
    this.rvMainMenuTitle = rvMainMenuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because the view is added to it explicitly.
    View root = inflater.inflate(R.layout.dialog_color_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorMenuBinding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView is found but the title is not, the break leaves id at
    // R.id.rv_main_menu_title, so the message names the title.
    missingId: {
      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      id = R.id.rv_main_menu_title;
      UITextView rvMainMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenuTitle == null) {
        break missingId;
      }

      return new DialogColorMenuBinding((FrameLayout) rootView, rvMainMenu, rvMainMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
