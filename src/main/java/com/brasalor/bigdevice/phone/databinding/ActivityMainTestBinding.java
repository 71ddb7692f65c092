/*
 * Binds the activity_main_test layout, whose root must be a RelativeLayout, to a binding that
 * exposes its one required child, imDegree1. Both inflate overloads build the tree from that
 * layout and pass its root to bind. bind looks up imDegree1 by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivityMainTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imDegree1;

  private ActivityMainTestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imDegree1) {
    this.rootView = rootView;
    this.imDegree1 = imDegree1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Adding to parent happens
    // separately when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imDegree1;
      ImageView imDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (imDegree1 == null) {
        break missingId;
      }

      return new ActivityMainTestBinding((RelativeLayout) rootView, imDegree1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
