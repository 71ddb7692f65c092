/*
 * Binds the activty_login layout, whose RelativeLayout root holds three text fields, a button and
 * a device-name text view, to final fields. inflate creates the tree and passes it to bind, and
 * bind can also be called alone on a root that is already inflated. Every field is non-null after
 * construction, since bind either finds all five views or throws.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;

public final class ActivtyLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText accountName;

  @NonNull
  public final Button loginName;

  @NonNull
  public final EditText passwordName;

  @NonNull
  public final EditText selectMap;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * The constructor is private, so instances come only from bind, and the non-null fields hold
   * only after all lookups succeed.
   */
  private ActivtyLoginBinding(@NonNull RelativeLayout rootView, @NonNull EditText accountName,
      @NonNull Button loginName, @NonNull EditText passwordName, @NonNull EditText selectMap,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.accountName = accountName;
    this.loginName = loginName;
    this.passwordName = passwordName;
    this.selectMap = selectMap;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivtyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivtyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, the addView call below throws, so that
    // combination needs a parent.
    View root = inflater.inflate(R.layout.activty_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivtyLoginBinding bind(@NonNull View rootView) {
    int id;
    // If account_name is missing, the break leaves id at R.id.account_name, and the exception
    // message ends with that id's full resource name from getResourceName.
    missingId: {
      id = R.id.account_name;
      EditText accountName = ViewBindings.findChildViewById(rootView, id);
      if (accountName == null) {
        break missingId;
      }

      id = R.id.login_name;
      Button loginName = ViewBindings.findChildViewById(rootView, id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.password_name;
      EditText passwordName = ViewBindings.findChildViewById(rootView, id);
      if (passwordName == null) {
        break missingId;
      }

      id = R.id.select_map;
      EditText selectMap = ViewBindings.findChildViewById(rootView, id);
      if (selectMap == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root of the bound view is not a
      // RelativeLayout.
      return new ActivtyLoginBinding((RelativeLayout) rootView, accountName, loginName,
          passwordName, selectMap, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
