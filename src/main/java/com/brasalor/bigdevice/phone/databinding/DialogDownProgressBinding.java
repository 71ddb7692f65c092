/*
 * Binds the dialog_down_progress layout: a ProgressBar and two text views inside a LinearLayout
 * root. inflate builds the tree, and bind looks up pb, tv_pb and tv_pb_max in that order. The
 * binding is constructed only when all three are present; otherwise bind throws with the first
 * missing id's resource name.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class DialogDownProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is only a reference, and bind sets no progress range or value on it.
   */
  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final UITextView tvPb;

  @NonNull
  public final UITextView tvPbMax;

  private DialogDownProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull UITextView tvPb, @NonNull UITextView tvPbMax) {
    this.rootView = rootView;
    this.pb = pb;
    this.tvPb = tvPb;
    this.tvPbMax = tvPbMax;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the value passed to bind is the layout root itself,
    // not parent.
    View root = inflater.inflate(R.layout.dialog_down_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the current id out of this block, and after it getResourceName converts that
    // id into the name used in the exception message.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv_pb;
      UITextView tvPb = ViewBindings.findChildViewById(rootView, id);
      if (tvPb == null) {
        break missingId;
      }

      id = R.id.tv_pb_max;
      UITextView tvPbMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPbMax == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new DialogDownProgressBinding((LinearLayout) rootView, pb, tvPb, tvPbMax);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
