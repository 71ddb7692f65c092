/*
 * Binds the activity_device_list layout, exposing two buttons, a nested toolbar binding and two
 * LimitSixRecyclerView lists. Both inflate overloads funnel into bind, which resolves the five IDs
 * in declaration order and throws on the first one missing. The resulting binding only carries
 * final references to those views.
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
import com.brasalor.bigdevice.phone.view.LimitSixRecyclerView;
import com.cylezo.uikit.UIButton;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UIButton btnAddDevice;

  @NonNull
  public final UIButton btnAddPhone;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LimitSixRecyclerView rvDeviceList;

  @NonNull
  public final LimitSixRecyclerView rvPhoneList;

  /**
   * Private; bind is its only caller and passes views already checked for null, in this exact
   * parameter order.
   */
  private ActivityDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull UIButton btnAddDevice, @NonNull UIButton btnAddPhone,
      @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull LimitSixRecyclerView rvDeviceList, @NonNull LimitSixRecyclerView rvPhoneList) {
    this.rootView = rootView;
    this.btnAddDevice = btnAddDevice;
    this.btnAddPhone = btnAddPhone;
    this.includedToolbar = includedToolbar;
    this.rvDeviceList = rvDeviceList;
    this.rvPhoneList = rvPhoneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root the parent's layout params without
    // attaching it; addView then attaches when asked, and it needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so when a null result breaks out of this block, the throw below
    // names exactly that view; for example, a missing rv_phone_list is reported only after the
    // four earlier views were found.
    missingId: {
      id = R.id.btn_add_device;
      UIButton btnAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.btn_add_phone;
      UIButton btnAddPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhone == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Wraps the included layout's root in its own binding, so toolbar children are reached
      // through includedToolbar and not through IDs of this layout.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rv_device_list;
      LimitSixRecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      id = R.id.rv_phone_list;
      LimitSixRecyclerView rvPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneList == null) {
        break missingId;
      }

      return new ActivityDeviceListBinding((LinearLayout) rootView, btnAddDevice, btnAddPhone,
          binding_includedToolbar, rvDeviceList, rvPhoneList);
    }
    // Resolves the failing ID to its resource name for the message; the exception type is
    // NullPointerException even though it reports a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
