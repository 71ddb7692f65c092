/*
 * Wraps the dialog_main_stay layout, a RelativeLayout root holding a RecyclerView and a TextView.
 * bind checks for the two children in a fixed order and throws on the first one that is missing,
 * so a returned binding always has every field set. rlD9 is not a separate child: it is the root
 * view itself.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class DialogMainStayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlD9;

  @NonNull
  public final RecyclerView rvMainMenu;

  @NonNull
  public final TextView tvStay;

  private DialogMainStayBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlD9,
      @NonNull RecyclerView rvMainMenu, @NonNull TextView tvStay) {
    this.rootView = rootView;
    this.rlD9 = rlD9;
    this.rvMainMenu = rvMainMenu;
    this.tvStay = tvStay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMainStayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied to the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMainStayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call returns the layout root; attachment to parent
    // happens only through the branch below.
    View root = inflater.inflate(R.layout.dialog_main_stay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMainStayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing-view check.
      RelativeLayout rlD9 = (RelativeLayout) rootView;
      id = R.id.rv_main_menu;
      RecyclerView rvMainMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMenu == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      // Reached only when rv_main_menu was found; if both are absent, the message names
      // rv_main_menu.
      TextView tvStay = ViewBindings.findChildViewById(rootView, id);
      if (tvStay == null) {
        break missingId;
      }

      return new DialogMainStayBinding((RelativeLayout) rootView, rlD9, rvMainMenu, tvStay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
