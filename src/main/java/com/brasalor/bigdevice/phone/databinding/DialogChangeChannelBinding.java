/*
 * Binds the dialog_change_channel layout: a FrameLayout root containing one RecyclerView. inflate
 * creates the view tree, and bind either returns a binding holding that list or throws naming
 * rv_change_channel when it is absent.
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

public final class DialogChangeChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvChangeChannel;

  private DialogChangeChannelBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvChangeChannel) {
    this.rootView = rootView;
    this.rvChangeChannel = rvChangeChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root, which is what bind needs to cast to
    // FrameLayout.
    View root = inflater.inflate(R.layout.dialog_change_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeChannelBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break here always leaves id at R.id.rv_change_channel.
    missingId: {
      id = R.id.rv_change_channel;
      RecyclerView rvChangeChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvChangeChannel == null) {
        break missingId;
      }

      // A root that is not a FrameLayout causes a ClassCastException here rather than the
      // missing-view exception.
      return new DialogChangeChannelBinding((FrameLayout) rootView, rvChangeChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
