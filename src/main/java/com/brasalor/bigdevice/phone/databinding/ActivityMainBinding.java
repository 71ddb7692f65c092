/*
 * Binds the activity_main layout into final typed fields: several ImageViews, nested
 * RelativeLayouts, three text views, a MaxLimitRecyclerView, and the root itself. inflate builds
 * the tree and passes its root to bind. bind resolves eleven child ids in a fixed order, stops at
 * the first absent one and reports its resource name. rootCompass is the only field not found by
 * id. It is the root view itself, so it and getRoot return the same object.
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
import com.brasalor.bigdevice.phone.view.MaxLimitRecyclerView;
import com.cylezo.uikit.UITextView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView compassPointerImg;

  @NonNull
  public final RelativeLayout imDegree;

  @NonNull
  public final ImageView imDegree1;

  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final RelativeLayout ivMapCenter;

  @NonNull
  public final ImageView ivMapCenter1;

  @NonNull
  public final ImageView ivMenu;

  /**
   * Same object as rootView. bind sets it from the cast root rather than by an id lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final RelativeLayout rootCompass;

  @NonNull
  public final MaxLimitRecyclerView rvMainMapDevice1;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewRote;

  @NonNull
  public final UITextView tvAltitudePhone;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView compassPointerImg, @NonNull RelativeLayout imDegree,
      @NonNull ImageView imDegree1, @NonNull ImageView ivMap,
      @NonNull RelativeLayout ivMapCenter, @NonNull ImageView ivMapCenter1,
      @NonNull ImageView ivMenu, @NonNull RelativeLayout rootCompass,
      @NonNull MaxLimitRecyclerView rvMainMapDevice1, @NonNull TextView textView,
      @NonNull TextView textViewRote, @NonNull UITextView tvAltitudePhone) {
    this.rootView = rootView;
    this.compassPointerImg = compassPointerImg;
    this.imDegree = imDegree;
    this.imDegree1 = imDegree1;
    this.ivMap = ivMap;
    this.ivMapCenter = ivMapCenter;
    this.ivMapCenter1 = ivMapCenter1;
    this.ivMenu = ivMenu;
    this.rootCompass = rootCompass;
    this.rvMainMapDevice1 = rvMainMapDevice1;
    this.textView = textView;
    this.textViewRote = textViewRote;
    this.tvAltitudePhone = tvAltitudePhone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, using parent only for layout params. When attachToParent is true, parent
    // must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Ids are tried top to bottom. For example, if iv_map and iv_menu are both absent, the break
    // happens at iv_map and only that name appears in the message.
    missingId: {
      id = R.id.compass_pointer_img;
      ImageView compassPointerImg = ViewBindings.findChildViewById(rootView, id);
      if (compassPointerImg == null) {
        break missingId;
      }

      id = R.id.imDegree;
      // The result is cast to the declared type, so the view with this id must be a
      // RelativeLayout. The next lookup likewise requires imDegree1 to be an ImageView. A type
      // mismatch throws ClassCastException instead of reaching the missing-id path.
      RelativeLayout imDegree = ViewBindings.findChildViewById(rootView, id);
      if (imDegree == null) {
        break missingId;
      }

      id = R.id.imDegree1;
      ImageView imDegree1 = ViewBindings.findChildViewById(rootView, id);
      if (imDegree1 == null) {
        break missingId;
      }

      id = R.id.iv_map;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.iv_map_center;
      RelativeLayout ivMapCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCenter == null) {
        break missingId;
      }

      id = R.id.iv_map_center1;
      ImageView ivMapCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (ivMapCenter1 == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // No lookup and no null check happen here. If the root is not a RelativeLayout, this cast
      // throws ClassCastException before the remaining ids are searched.
      RelativeLayout rootCompass = (RelativeLayout) rootView;

      id = R.id.rv_main_map_device_1;
      // MaxLimitRecyclerView is a project view class, so the layout must declare this exact type
      // for the cast on assignment to succeed.
      MaxLimitRecyclerView rvMainMapDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (rvMainMapDevice1 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_rote;
      TextView textViewRote = ViewBindings.findChildViewById(rootView, id);
      if (textViewRote == null) {
        break missingId;
      }

      id = R.id.tv_altitude_phone;
      UITextView tvAltitudePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAltitudePhone == null) {
        break missingId;
      }

      // rootView is passed twice, once as the binding's root and once as rootCompass, which keeps
      // the two fields identical.
      return new ActivityMainBinding((RelativeLayout) rootView, compassPointerImg, imDegree,
          imDegree1, ivMap, ivMapCenter, ivMapCenter1, ivMenu, rootCompass, rvMainMapDevice1,
          textView, textViewRote, tvAltitudePhone);
    }
    // getResourceName gives the full package:type/entry name for the id that caused the break. It
    // throws Resources.NotFoundException if that id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
