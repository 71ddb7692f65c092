/*
 * Binds the item_main_source layout: a LinearLayout root with one required text child,
 * tvSourceName. inflate creates the tree and bind looks up that single child. bind returns a
 * binding only when the child is present and throws otherwise, so tvSourceName is never null in a
 * returned binding.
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

public final class ItemMainSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UITextView tvSourceName;

  private ItemMainSourceBinding(@NonNull LinearLayout rootView,
      @NonNull UITextView tvSourceName) {
    this.rootView = rootView;
    this.tvSourceName = tvSourceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent throws from addView. Inflating against a
   * parent without attaching still lets the root's layout_ attributes take effect.
   */
  @NonNull
  public static ItemMainSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainSourceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_source_name;
      UITextView tvSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceName == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout happens after the child is found. A root of another type
      // therefore fails with ClassCastException, not with the missing-view message.
      return new ItemMainSourceBinding((LinearLayout) rootView, tvSourceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
