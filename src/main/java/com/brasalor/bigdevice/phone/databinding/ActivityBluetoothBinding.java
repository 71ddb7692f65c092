/*
 * Binds layout R.layout.activity_bluetooth, whose root is a RelativeLayout, to typed fields.
 * Either inflate overload creates the tree and passes it to bind. bind searches below the root for
 * each required id in declaration order and throws on the first id it can't find. Only a complete
 * pass reaches the private constructor, which stores the references unchanged. As a result, a
 * successfully returned binding has all its fields non-null.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasalor.bigdevice.phone.R;

public final class ActivityBluetoothBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; unlike the other fields it is cast, not searched for.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout line1;

  @NonNull
  public final LinearLayout llAdapterTip;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id anywhere below the root, so bind works the same whether or not this layout wraps
   * recyclerView.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final TextView tvAdapterStates;

  @NonNull
  public final TextView tvTip;

  /**
   * Called only from bind, after every argument has passed its null check.
   */
  private ActivityBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull LinearLayout line1, @NonNull LinearLayout llAdapterTip,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView tvAdapterStates,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.includedToolbar = includedToolbar;
    this.line1 = line1;
    this.llAdapterTip = llAdapterTip;
    this.recyclerView = recyclerView;
    this.swipeLayout = swipeLayout;
    this.tvAdapterStates = tvAdapterStates;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout params from the layout resource are
    // dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so parent is used only for layout
    // params; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks past this block with id still set to the missing view's id, which the
    // message below turns into its name.
    missingId: {
      id = R.id.floatingButton;
      // The lookup is generic, so a view with this id but a different class throws
      // ClassCastException here instead of the missing-view error.
      FloatingActionButton floatingButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingButton == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included toolbar's root is handed to LayoutToolbarBinding.bind, which fills the nested
      // binding.
      LayoutToolbarBinding includedToolbar1 = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.line1;
      LinearLayout line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.ll_adapter_tip;
      LinearLayout llAdapterTip = ViewBindings.findChildViewById(rootView, id);
      if (llAdapterTip == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.tv_adapter_states;
      TextView tvAdapterStates = ViewBindings.findChildViewById(rootView, id);
      if (tvAdapterStates == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all eight lookups have succeeded.
      return new ActivityBluetoothBinding((RelativeLayout) rootView, floatingButton,
          includedToolbar1, line1, llAdapterTip, recyclerView, swipeLayout, tvAdapterStates, tvTip);
    }
    // For example, if swipeLayout is absent, the first five lookups succeed, id stays at
    // R.id.swipeLayout, and the message ends in "id/swipeLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
