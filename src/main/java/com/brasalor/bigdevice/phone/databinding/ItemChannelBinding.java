/*
 * Binds the item_channel layout, a FrameLayout root holding a check box and a text view, into a
 * holder with one final field per view. Both inflate overloads pass the new root to bind. bind
 * resolves the check box first and then the text view, and throws on the first one that is absent,
 * so a holder never has a null field.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemChannelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox cbChannelIsSelect;

  @NonNull
  public final UITextView tvChannel;

  private ItemChannelBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbChannelIsSelect,
      @NonNull UITextView tvChannel) {
    this.rootView = rootView;
    this.cbChannelIsSelect = cbChannelIsSelect;
    this.tvChannel = tvChannel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true for attachToParent needs a non-null parent, because addView is called on it
    // directly. The one-argument overload passes null with false, so the root gets no parent
    // layout params.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.cb_channel_is_select;
      CheckBox cbChannelIsSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbChannelIsSelect == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      UITextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      // Both lookups have succeeded by this point. The cast throws ClassCastException if the given
      // root is not a FrameLayout.
      return new ItemChannelBinding((FrameLayout) rootView, cbChannelIsSelect, tvChannel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
