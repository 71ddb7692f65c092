/*
 * Wraps the dialog_seetings_fence layout, a LinearLayout root holding eleven views: two buttons,
 * two image views, a nested LinearLayout, two switches and four text views. bind looks the views
 * up in alphabetical order of their ids, which is also the constructor's parameter order. It
 * throws on the first id not found, so later ones are never checked. A returned binding has all
 * eleven fields set.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class DialogSeetingsFenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final AppCompatImageView imageButtonCloseFence;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout ll;

  /**
   * A TextView, not a switch; the toggle is switchNotification.
   */
  @NonNull
  public final TextView notificationSwitch;

  /**
   * The SwitchCompat whose label-like counterpart is notificationSwitch; the two similar names
   * point at different widget types.
   */
  @NonNull
  public final SwitchCompat switchNotification;

  @NonNull
  public final SwitchCompat switchVibration;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Also a TextView; switchVibration holds the SwitchCompat.
   */
  @NonNull
  public final TextView vibrationSwitch;

  private DialogSeetingsFenceBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull AppCompatImageView imageButtonCloseFence,
      @NonNull ImageView imageView, @NonNull LinearLayout ll,
      @NonNull TextView notificationSwitch, @NonNull SwitchCompat switchNotification,
      @NonNull SwitchCompat switchVibration, @NonNull TextView textView2,
      @NonNull TextView tvTitle, @NonNull TextView vibrationSwitch) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.imageButtonCloseFence = imageButtonCloseFence;
    this.imageView = imageView;
    this.ll = ll;
    this.notificationSwitch = notificationSwitch;
    this.switchNotification = switchNotification;
    this.switchVibration = switchVibration;
    this.textView2 = textView2;
    this.tvTitle = tvTitle;
    this.vibrationSwitch = vibrationSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeetingsFenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params reach the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSeetingsFenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so the return value is the layout root that bind expects; attachToParent is
    // honoured separately.
    View root = inflater.inflate(R.layout.dialog_seetings_fence, parent, false);
    // parent must be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeetingsFenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.btn_delete;
      // Lookup order decides which id is reported: if btn_edit and tv_title are both absent, the
      // exception names btn_edit because the search stops there.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.imageButton_close_fence;
      // The field is typed AppCompatImageView, so the view with this id must be one; a plain
      // ImageView with this id would throw ClassCastException.
      AppCompatImageView imageButtonCloseFence = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCloseFence == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll;
      // Found under rootView, so this is the nested layout, never the LinearLayout root.
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.notification_switch;
      // Note the name clash: notification_switch resolves to a TextView, while switch_notification
      // next resolves to the SwitchCompat.
      TextView notificationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationSwitch == null) {
        break missingId;
      }

      id = R.id.switch_notification;
      SwitchCompat switchNotification = ViewBindings.findChildViewById(rootView, id);
      if (switchNotification == null) {
        break missingId;
      }

      id = R.id.switch_vibration;
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      id = R.id.textView2;
      // Each typed assignment casts the found view, so an id reused on a different widget class
      // fails here rather than later.
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vibration_switch;
      TextView vibrationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrationSwitch == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a LinearLayout.
      return new DialogSeetingsFenceBinding((LinearLayout) rootView, btnDelete, btnEdit,
          imageButtonCloseFence, imageView, ll, notificationSwitch, switchNotification,
          switchVibration, textView2, tvTitle, vibrationSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
