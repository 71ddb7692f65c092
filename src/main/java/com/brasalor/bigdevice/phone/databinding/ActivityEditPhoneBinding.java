/*
 * Binds the activity_edit_phone layout to a RelativeLayout root with three buttons, IMEI and name
 * inputs, an image, a group row, a hide switch, a group text view and a nested toolbar binding.
 * The inflate overloads and bind share one path, with bind checking ten child IDs in order and
 * throwing on the first one absent. The root reaches callers through two fields, rootView_ behind
 * getRoot and the public rootView, which bind sets to the same object.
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

/**
 * Its fields match ActivityEditDeviceBinding except that the IMEI is an EditText named etImei,
 * where that binding holds a UITextView.
 */
public final class ActivityEditPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final UIButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnDeviceColor;

  @NonNull
  public final UIButton btnSave;

  @NonNull
  public final EditText etImei;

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
  public final UITextView tvWhichGroup;

  /**
   * Only bind calls this; the first argument and the rootView argument are both the root, so the
   * order here must stay in step with bind's call.
   */
  private ActivityEditPhoneBinding(@NonNull RelativeLayout rootView_, @NonNull UIButton btnDelete,
      @NonNull AppCompatImageButton btnDeviceColor, @NonNull UIButton btnSave,
      @NonNull EditText etImei, @NonNull EditText etName,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull ImageView ivDeviceHead,
      @NonNull LinearLayout llWhichGroup, @NonNull RelativeLayout rootView,
      @NonNull SwitchCompat swIsHide, @NonNull UITextView tvWhichGroup) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.btnDeviceColor = btnDeviceColor;
    this.btnSave = btnSave;
    this.etImei = etImei;
    this.etName = etName;
    this.includedToolbar = includedToolbar;
    this.ivDeviceHead = ivDeviceHead;
    this.llWhichGroup = llWhichGroup;
    this.rootView = rootView;
    this.swIsHide = swIsHide;
    this.tvWhichGroup = tvWhichGroup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootView_, which is the same instance as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params only; addView then attaches the
    // root, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps past the return to the throw with id naming the failed lookup; for example,
    // if et_imei is absent the message names et_imei and et_name is never looked up.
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

      id = R.id.et_imei;
      EditText etImei = ViewBindings.findChildViewById(rootView, id);
      if (etImei == null) {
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
      // Wraps the included toolbar's root in its own binding, which resolves the toolbar's
      // children itself.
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

      // The root stands in for this view without a lookup; the cast throws ClassCastException for
      // a non-RelativeLayout root, and only after the preceding lookups succeeded.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.sw_is_hide;
      SwitchCompat swIsHide = ViewBindings.findChildViewById(rootView, id);
      if (swIsHide == null) {
        break missingId;
      }

      id = R.id.tv_which_group;
      UITextView tvWhichGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvWhichGroup == null) {
        break missingId;
      }

      // The cast argument becomes rootView_ and the local rootView_ becomes the public rootView,
      // so both hold the same root.
      return new ActivityEditPhoneBinding((RelativeLayout) rootView, btnDelete, btnDeviceColor,
          btnSave, etImei, etName, binding_includedToolbar, ivDeviceHead, llWhichGroup, rootView_,
          swIsHide, tvWhichGroup);
    }
    // The numeric ID is converted to its resource name so the NullPointerException message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
