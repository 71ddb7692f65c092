/*
 * Wraps the dialogue_settings_bluetooth layout, a ConstraintLayout root holding seven views. Those
 * are a close image, a second image, a title and four text views. bind resolves them in
 * declaration order, stops at the first id missing and throws with that id's resource name. Only
 * when all seven exist does it call the constructor. A returned binding therefore never has a null
 * field.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class DialogueSettingsBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, so the layout's view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView imageButtonCloseBluetooth;

  @NonNull
  public final ImageView imageView2;

  /**
   * An AppCompatTextView, unlike the four plain TextView fields below.
   */
  @NonNull
  public final AppCompatTextView textViewBluetoothTitle;

  @NonNull
  public final TextView textViewConnected;

  @NonNull
  public final TextView textViewDeleteBluetooth;

  @NonNull
  public final TextView textViewDisconnected;

  @NonNull
  public final TextView textViewTitleNot;

  private DialogueSettingsBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageButtonCloseBluetooth, @NonNull ImageView imageView2,
      @NonNull AppCompatTextView textViewBluetoothTitle, @NonNull TextView textViewConnected,
      @NonNull TextView textViewDeleteBluetooth, @NonNull TextView textViewDisconnected,
      @NonNull TextView textViewTitleNot) {
    this.rootView = rootView;
    this.imageButtonCloseBluetooth = imageButtonCloseBluetooth;
    this.imageView2 = imageView2;
    this.textViewBluetoothTitle = textViewBluetoothTitle;
    this.textViewConnected = textViewConnected;
    this.textViewDeleteBluetooth = textViewDeleteBluetooth;
    this.textViewDisconnected = textViewDisconnected;
    this.textViewTitleNot = textViewTitleNot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogueSettingsBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogueSettingsBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the layout root; attaching is done by hand, so bind never
    // receives the parent.
    View root = inflater.inflate(R.layout.dialogue_settings_bluetooth, parent, false);
    // Calling with true and a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogueSettingsBluetoothBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.imageButton_close_bluetooth;
      // A plain ImageView with this id throws ClassCastException, because the field type is the
      // AppCompat subclass.
      AppCompatImageView imageButtonCloseBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCloseBluetooth == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView_bluetooth_title;
      // Typed lookup again: the found view must be an AppCompatTextView, not only a TextView.
      AppCompatTextView textViewBluetoothTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewBluetoothTitle == null) {
        break missingId;
      }

      id = R.id.textView_connected;
      // Reached only after the first three views were found; with textView_connected and
      // textView_title_not both missing, the exception names textView_connected.
      TextView textViewConnected = ViewBindings.findChildViewById(rootView, id);
      if (textViewConnected == null) {
        break missingId;
      }

      id = R.id.textView_delete_bluetooth;
      TextView textViewDeleteBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeleteBluetooth == null) {
        break missingId;
      }

      id = R.id.textView_disconnected;
      TextView textViewDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (textViewDisconnected == null) {
        break missingId;
      }

      id = R.id.textView_title_not;
      // Last lookup; passing it means every field below is non-null.
      TextView textViewTitleNot = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitleNot == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a ConstraintLayout.
      return new DialogueSettingsBluetoothBinding((ConstraintLayout) rootView,
          imageButtonCloseBluetooth, imageView2, textViewBluetoothTitle, textViewConnected,
          textViewDeleteBluetooth, textViewDisconnected, textViewTitleNot);
    }
    // The message ends in the full resource name, for example ":id/textView_title_not", so the
    // failing view can be found in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
