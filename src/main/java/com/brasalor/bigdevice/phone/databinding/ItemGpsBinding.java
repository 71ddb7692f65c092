/*
 * Holds typed references to the item_gps layout: a progress bar, a RelativeLayout named rl and two
 * text views under a RelativeLayout root. rl is found by its id like the other children, not taken
 * from the root. Inflation always runs through bind, which throws on the first child id it cannot
 * find, so a holder is never partly filled.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemGpsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pbSnr;

  /**
   * Resolved by the rl id lookup in bind, so the layout must contain a RelativeLayout with that
   * id. The root alone does not satisfy it.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final UITextView tvNum;

  @NonNull
  public final UITextView tvSnr;

  private ItemGpsBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar pbSnr,
      @NonNull RelativeLayout rl, @NonNull UITextView tvNum, @NonNull UITextView tvSnr) {
    this.rootView = rootView;
    this.pbSnr = pbSnr;
    this.rl = rl;
    this.tvNum = tvNum;
    this.tvSnr = tvSnr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGpsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here and handled just below, so bind always receives the inflated root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGpsBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id and throws.
    int id;
    missingId: {
      id = R.id.pb_snr;
      ProgressBar pbSnr = ViewBindings.findChildViewById(rootView, id);
      if (pbSnr == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_num;
      UITextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_snr;
      UITextView tvSnr = ViewBindings.findChildViewById(rootView, id);
      if (tvSnr == null) {
        break missingId;
      }

      // All four children are present here. The cast throws ClassCastException if the view given
      // to bind is not a RelativeLayout.
      return new ItemGpsBinding((RelativeLayout) rootView, pbSnr, rl, tvNum, tvSnr);
    }
    // The failing id is turned into its resource name for the message. For example, a layout
    // lacking the count text yields a name ending in id/tv_num.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
