/*
 * Holds typed references to the three children of the item_change_channel layout: an image, a
 * progress bar and a text view under a LinearLayout root. Both inflate overloads end in bind,
 * which is also the entry point for a view that is already inflated. bind looks up each child by
 * id and builds the holder only when all of them exist. The fields are final, so one instance
 * stays tied to the one view tree it was built from.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemChangeChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChangeChannelSuccess;

  @NonNull
  public final ProgressBar pbChangeChannelIng;

  @NonNull
  public final UITextView tvDeviceName;

  private ItemChangeChannelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChangeChannelSuccess, @NonNull ProgressBar pbChangeChannelIng,
      @NonNull UITextView tvDeviceName) {
    this.rootView = rootView;
    this.ivChangeChannelSuccess = ivChangeChannelSuccess;
    this.pbChangeChannelIng = pbChangeChannelIng;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChangeChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChangeChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can size the root from the parent's layout params.
    // Attaching is done in a separate step below, because inflating with attach set to true would
    // return the parent rather than the item root that bind needs.
    View root = inflater.inflate(R.layout.item_change_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChangeChannelBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.iv_change_channel_success;
      ImageView ivChangeChannelSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeChannelSuccess == null) {
        break missingId;
      }

      id = R.id.pb_change_channel_ing;
      ProgressBar pbChangeChannelIng = ViewBindings.findChildViewById(rootView, id);
      if (pbChangeChannelIng == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      UITextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // view given to bind is not a LinearLayout.
      return new ItemChangeChannelBinding((LinearLayout) rootView, ivChangeChannelSuccess,
          pbChangeChannelIng, tvDeviceName);
    }
    // id still holds the last id tried, so the message names the first absent view. For example,
    // if the image is found but the progress bar is not, the message ends with a name such as
    // package:id/pb_change_channel_ing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
