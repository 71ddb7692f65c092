/*
 * Wraps the dialog_set_up layout, a FrameLayout root holding three TextView and three ImageView
 * fields. Both inflate overloads hand the inflated root to bind. bind looks the six children up in
 * fixed order, s1 first and time30 last, and throws on the first one absent. A binding is built
 * only once all six are found.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class DialogSetUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView s1;

  @NonNull
  public final TextView s2;

  /**
   * TextView, found third in bind's lookup order.
   */
  @NonNull
  public final TextView shijian;

  /**
   * ImageView; time10, time15 and time30 are three separate views with their own ids.
   */
  @NonNull
  public final ImageView time10;

  @NonNull
  public final ImageView time15;

  @NonNull
  public final ImageView time30;

  private DialogSetUpBinding(@NonNull FrameLayout rootView, @NonNull TextView s1,
      @NonNull TextView s2, @NonNull TextView shijian, @NonNull ImageView time10,
      @NonNull ImageView time15, @NonNull ImageView time30) {
    this.rootView = rootView;
    this.s1 = s1;
    this.s2 = s2;
    this.shijian = shijian;
    this.time10 = time10;
    this.time15 = time15;
    this.time30 = time30;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the parent only supplies layout params and
    // is attached to below, if asked.
    View root = inflater.inflate(R.layout.dialog_set_up, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetUpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.s1;
      // A view with this id whose class is not TextView throws ClassCastException on assignment.
      TextView s1 = ViewBindings.findChildViewById(rootView, id);
      if (s1 == null) {
        break missingId;
      }

      id = R.id.s2;
      // If s2 and time15 are both missing, the message names s2, since lookup stops at the first
      // gap.
      TextView s2 = ViewBindings.findChildViewById(rootView, id);
      if (s2 == null) {
        break missingId;
      }

      id = R.id.shijian;
      TextView shijian = ViewBindings.findChildViewById(rootView, id);
      if (shijian == null) {
        break missingId;
      }

      id = R.id.time10;
      // From here the fields are ImageView, so a TextView carrying one of these ids would fail the
      // cast.
      ImageView time10 = ViewBindings.findChildViewById(rootView, id);
      if (time10 == null) {
        break missingId;
      }

      id = R.id.time15;
      ImageView time15 = ViewBindings.findChildViewById(rootView, id);
      if (time15 == null) {
        break missingId;
      }

      id = R.id.time30;
      ImageView time30 = ViewBindings.findChildViewById(rootView, id);
      if (time30 == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root class throws ClassCastException.
      return new DialogSetUpBinding((FrameLayout) rootView, s1, s2, shijian, time10, time15,
          time30);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
