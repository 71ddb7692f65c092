/*
 * Binds the item_area layout. Bind finds two UITextView children by id under a LinearLayout root
 * and returns a binding holding them. If one is missing, it throws a NullPointerException naming
 * whichever of tv_area_count or tv_area_name is found missing first.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ItemAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITextView tvAreaCount;

  @NonNull
  public final UITextView tvAreaName;

  private ItemAreaBinding(@NonNull LinearLayout rootView, @NonNull UITextView tvAreaCount,
      @NonNull UITextView tvAreaName) {
    this.rootView = rootView;
    this.tvAreaCount = tvAreaCount;
    this.tvAreaName = tvAreaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attachToParent true needs a non-null
   * parent, because the view is added with addView.
   */
  @NonNull
  public static ItemAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // tv_area_count is checked first, so if both views are absent the error names tv_area_count.
    missingId: {
      id = R.id.tv_area_count;
      UITextView tvAreaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCount == null) {
        break missingId;
      }

      id = R.id.tv_area_name;
      UITextView tvAreaName = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaName == null) {
        break missingId;
      }

      return new ItemAreaBinding((LinearLayout) rootView, tvAreaCount, tvAreaName);
    }
    // Gives the full name, for example "com.brasalor.bigdevice.phone:id/tv_area_name", for the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
