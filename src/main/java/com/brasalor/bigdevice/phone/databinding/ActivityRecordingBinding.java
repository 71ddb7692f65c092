/*
 * Gives typed, non-null access to the activity_recording layout's image views, text views,
 * settings container and included toolbar binding. Either inflate overload inflates
 * activity_recording and then calls bind. bind resolves eleven ids one after another and aborts at
 * the first missing view with a NullPointerException carrying its resource name. When every view
 * is present, bind passes them all to the private constructor.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityRecordingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView a123;

  @NonNull
  public final ImageView asd1;

  @NonNull
  public final TextView asd2;

  @NonNull
  public final ImageView deleteSs;

  @NonNull
  public final TextView e123;

  /**
   * Wraps the included toolbar in its own binding, so its children are reached through this field
   * rather than by searching the whole tree.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final TextView q123;

  @NonNull
  public final ImageView qwe;

  @NonNull
  public final RelativeLayout rSettings;

  @NonNull
  public final TextView sad;

  @NonNull
  public final TextView w123;

  /**
   * Only bind calls this, and only after all eleven child lookups succeeded, so no field of an
   * instance is null.
   */
  private ActivityRecordingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView a123,
      @NonNull ImageView asd1, @NonNull TextView asd2, @NonNull ImageView deleteSs,
      @NonNull TextView e123, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull TextView q123, @NonNull ImageView qwe, @NonNull RelativeLayout rSettings,
      @NonNull TextView sad, @NonNull TextView w123) {
    this.rootView = rootView;
    this.a123 = a123;
    this.asd1 = asd1;
    this.asd2 = asd2;
    this.deleteSs = deleteSs;
    this.e123 = e123;
    this.includedToolbar = includedToolbar;
    this.q123 = q123;
    this.qwe = qwe;
    this.rSettings = rSettings;
    this.sad = sad;
    this.w123 = w123;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the inflated layout's top view, which bind requires to be a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, leaving the root detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build matching layout params
    // while still returning the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_recording, parent, false);
    if (attachToParent) {
      // Only a true flag reaches this line, and it then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name below.
    int id;
    // The labeled block acts as a single exit for failures. Each null check breaks out with id
    // naming that view, and the return at the end is reached only if no check broke out.
    missingId: {
      id = R.id.a123;
      ImageView a123 = ViewBindings.findChildViewById(rootView, id);
      if (a123 == null) {
        break missingId;
      }

      id = R.id.asd1;
      ImageView asd1 = ViewBindings.findChildViewById(rootView, id);
      if (asd1 == null) {
        break missingId;
      }

      id = R.id.asd2;
      TextView asd2 = ViewBindings.findChildViewById(rootView, id);
      if (asd2 == null) {
        break missingId;
      }

      id = R.id.delete_ss;
      ImageView deleteSs = ViewBindings.findChildViewById(rootView, id);
      if (deleteSs == null) {
        break missingId;
      }

      id = R.id.e123;
      TextView e123 = ViewBindings.findChildViewById(rootView, id);
      if (e123 == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Binding the included view happens right after its null check, so a missing include is
      // reported by id before the toolbar binding is attempted.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.q123;
      TextView q123 = ViewBindings.findChildViewById(rootView, id);
      if (q123 == null) {
        break missingId;
      }

      id = R.id.qwe;
      ImageView qwe = ViewBindings.findChildViewById(rootView, id);
      if (qwe == null) {
        break missingId;
      }

      id = R.id.r_settings;
      RelativeLayout rSettings = ViewBindings.findChildViewById(rootView, id);
      if (rSettings == null) {
        break missingId;
      }

      id = R.id.sad;
      TextView sad = ViewBindings.findChildViewById(rootView, id);
      if (sad == null) {
        break missingId;
      }

      id = R.id.w123;
      TextView w123 = ViewBindings.findChildViewById(rootView, id);
      if (w123 == null) {
        break missingId;
      }

      // The argument order matches the private constructor exactly; a root that is not a
      // RelativeLayout fails on this cast.
      return new ActivityRecordingBinding((RelativeLayout) rootView, a123, asd1, asd2, deleteSs,
          e123, binding_includedToolbar, q123, qwe, rSettings, sad, w123);
    }
    // Converts the id left by the failed lookup into its full resource name for the message, for
    // example one ending in id/delete_ss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
