/*
 * Binds the activity_edit_device layout, whose root is a RelativeLayout. It exposes typed
 * references to the layout's three buttons, name field, image, group row, hide switch and two text
 * views, plus a nested toolbar binding. Both inflate overloads end in bind, which looks up the IDs
 * in a fixed order and throws on the first one absent. The root is held twice: in the private
 * rootView_ returned by getRoot and in the public rootView field, and bind sets both to the same
 * cast object.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UIButton;
import com.cylezo.uikit.UITextView;

public final class ActivityEditDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnDeviceColor;

  @NonNull
  public final UIButton btnSave;

  @NonNull
  public final EditText etName;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final LinearLayout llWhichGroup;

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat swIsHide;

  @NonNull
  public final UITextView tvImei;

  @NonNull
  public final UITextView tvWhichGroup;

  /**
   * The parameter names cross over at the call site: bind passes its cast argument as rootView_
   * and its local rootView_ as rootView. Both are the same object, so the two fields stay equal.
   */
  private ActivityEditDeviceBinding(@NonNull RelativeLayout rootView_, @NonNull UIButton btnDelete,
      @NonNull AppCompatImageButton btnDeviceColor, @NonNull UIButton btnSave,
      @NonNull EditText etName, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull ImageView ivDeviceHead, @NonNull LinearLayout llWhichGroup,
      @NonNull RelativeLayout rootView, @NonNull SwitchCompat swIsHide, @NonNull UITextView tvImei,
      @NonNull UITextView tvWhichGroup) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.btnDeviceColor = btnDeviceColor;
    this.btnSave = btnSave;
    this.etName = etName;
    this.includedToolbar = includedToolbar;
    this.ivDeviceHead = ivDeviceHead;
    this.llWhichGroup = llWhichGroup;
    this.rootView = rootView;
    this.swIsHide = swIsHide;
    this.tvImei = tvImei;
    this.tvWhichGroup = tvWhichGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params without attaching the root; addView
    // attaches it instead and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out here with id naming that view and skips the return; lookups after
    // it never run, so for example a missing et_name leaves the toolbar and every later view
    // unchecked.
    missingId: {
      id = R.id.btn_delete;
      UIButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_device_color;
      AppCompatImageButton btnDeviceColor = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceColor == null) {
        break missingId;
      }

      id = R.id.btn_save;
      UIButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included toolbar is bound separately; its own child lookups happen inside
      // LayoutToolbarBinding.bind, after this layout's null check on the toolbar root.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.ll_which_group;
      LinearLayout llWhichGroup = ViewBindings.findChildViewById(rootView, id);
      if (llWhichGroup == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is taken as this view and cast to RelativeLayout.
      // The cast throws ClassCastException for any other root type, but only once the earlier
      // lookups have passed.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.sw_is_hide;
      SwitchCompat swIsHide = ViewBindings.findChildViewById(rootView, id);
      if (swIsHide == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      UITextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_which_group;
      UITextView tvWhichGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvWhichGroup == null) {
        break missingId;
      }

      // The cast argument fills rootView_ and the local rootView_ fills the public rootView, so
      // both fields end up referencing the root.
      return new ActivityEditDeviceBinding((RelativeLayout) rootView, btnDelete, btnDeviceColor,
          btnSave, etName, binding_includedToolbar, ivDeviceHead, llWhichGroup, rootView_,
          swIsHide, tvImei, tvWhichGroup);
    }
    // The failing ID is turned into its resource name so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
