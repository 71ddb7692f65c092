/*
 * Holds typed references to the dialog_down_map_option layout under a LinearLayout root: an
 * area-name text field, three radio buttons, a RecyclerView and a title. inflate turns the layout
 * into a view tree and hands it to bind. bind resolves the six ids in a fixed order and builds the
 * binding only when all exist; otherwise it throws a NullPointerException naming the first id it
 * failed to find. Every field is final and non-null, so callers need no null checks after
 * construction.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class DialogDownMapOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAreaName;

  @NonNull
  public final RadioButton rbChaoHeight;

  @NonNull
  public final RadioButton rbHeight;

  @NonNull
  public final RadioButton rbNormal;

  /**
   * bind only looks this list up and sets no adapter on it.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final UITextView tvTitle;

  private DialogDownMapOptionBinding(@NonNull LinearLayout rootView, @NonNull EditText etAreaName,
      @NonNull RadioButton rbChaoHeight, @NonNull RadioButton rbHeight,
      @NonNull RadioButton rbNormal, @NonNull RecyclerView rv, @NonNull UITextView tvTitle) {
    this.rootView = rootView;
    this.etAreaName = etAreaName;
    this.rbChaoHeight = rbChaoHeight;
    this.rbHeight = rbHeight;
    this.rbNormal = rbNormal;
    this.rv = rv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownMapOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownMapOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view. addView then attaches it
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_down_map_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownMapOptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from et_area_name to tv_title. For example, if rb_height is missing,
    // et_area_name and rb_chao_height were found, id holds R.id.rb_height at the break, and
    // rb_normal, rv and tv_title are never searched.
    missingId: {
      id = R.id.et_area_name;
      EditText etAreaName = ViewBindings.findChildViewById(rootView, id);
      if (etAreaName == null) {
        break missingId;
      }

      id = R.id.rb_chao_height;
      RadioButton rbChaoHeight = ViewBindings.findChildViewById(rootView, id);
      if (rbChaoHeight == null) {
        break missingId;
      }

      id = R.id.rb_height;
      RadioButton rbHeight = ViewBindings.findChildViewById(rootView, id);
      if (rbHeight == null) {
        break missingId;
      }

      id = R.id.rb_normal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      UITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDownMapOptionBinding((LinearLayout) rootView, etAreaName, rbChaoHeight,
          rbHeight, rbNormal, rv, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
