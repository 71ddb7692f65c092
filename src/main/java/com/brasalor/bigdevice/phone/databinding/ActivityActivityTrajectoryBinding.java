/*
 * Binds the views of layout R.layout.activity_activity_trajectory to typed fields, so callers
 * never look them up by id themselves. Either inflate overload builds the view tree and hands it
 * to bind. bind resolves each required child by id in a fixed order, then calls the private
 * constructor. bind can also be called on its own for a tree that is already inflated. The object
 * only stores the references it was given, so every field points into the one tree it was bound
 * from.
 */
package com.brasalor.bigdevice.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brasalor.bigdevice.phone.R;
import com.cylezo.uikit.UITextView;

public final class ActivityActivityTrajectoryBinding implements ViewBinding {
  /**
   * The object getRoot returns; bind passes the same cast root here and into the public rootView
   * field, so both name one view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  /**
   * A nested binding rather than a view; the toolbar's own children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivDeviceHead;

  @NonNull
  public final ImageView ivMapType;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextDog;

  @NonNull
  public final ImageView ivPlayOrPause;

  @NonNull
  public final ImageView ivPre;

  @NonNull
  public final ImageView ivPreDog;

  @NonNull
  public final LinearLayout lLHint;

  @NonNull
  public final LinearLayout lLPlay;

  /**
   * Never looked up by id: bind fills it with the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SeekBar sb;

  @NonNull
  public final UITextView tvDeviceName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final UITextView tvTime;

  /**
   * Only bind calls this; it stores the arguments unchecked, so the non-null fields rely entirely
   * on bind's lookups having succeeded.
   */
  private ActivityActivityTrajectoryBinding(@NonNull RelativeLayout rootView_,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull ImageView ivDeviceHead,
      @NonNull ImageView ivMapType, @NonNull ImageView ivNext, @NonNull ImageView ivNextDog,
      @NonNull ImageView ivPlayOrPause, @NonNull ImageView ivPre, @NonNull ImageView ivPreDog,
      @NonNull LinearLayout lLHint, @NonNull LinearLayout lLPlay, @NonNull RelativeLayout rootView,
      @NonNull SeekBar sb, @NonNull UITextView tvDeviceName, @NonNull TextView tvHint,
      @NonNull UITextView tvTime) {
    this.rootView_ = rootView_;
    this.includedToolbar = includedToolbar;
    this.ivDeviceHead = ivDeviceHead;
    this.ivMapType = ivMapType;
    this.ivNext = ivNext;
    this.ivNextDog = ivNextDog;
    this.ivPlayOrPause = ivPlayOrPause;
    this.ivPre = ivPre;
    this.ivPreDog = ivPreDog;
    this.lLHint = lLHint;
    this.lLPlay = lLPlay;
    this.rootView = rootView;
    this.sb = sb;
    this.tvDeviceName = tvDeviceName;
    this.tvHint = tvHint;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  /**
   * With no parent the inflater ignores the root element's layout params, and nothing gets
   * attached.
   */
  @NonNull
  public static ActivityActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityTrajectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, so parent only supplies the root's
    // layout params; the explicit addView below does the attaching, and attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_activity_trajectory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityActivityTrajectoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Every break lands after this block with id still holding the id whose lookup failed; only a
    // full pass reaches the return inside.
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included layout's root is found as a plain View and handed to
      // LayoutToolbarBinding.bind, whose own lookups fill the nested binding.
      LayoutToolbarBinding includedToolbar1 = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.iv_device_head;
      ImageView ivDeviceHead = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceHead == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      ImageView ivMapType = ViewBindings.findChildViewById(rootView, id);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_next_dog;
      ImageView ivNextDog = ViewBindings.findChildViewById(rootView, id);
      if (ivNextDog == null) {
        break missingId;
      }

      id = R.id.iv_play_or_pause;
      ImageView ivPlayOrPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayOrPause == null) {
        break missingId;
      }

      id = R.id.iv_pre;
      ImageView ivPre = ViewBindings.findChildViewById(rootView, id);
      if (ivPre == null) {
        break missingId;
      }

      id = R.id.iv_pre_dog;
      ImageView ivPreDog = ViewBindings.findChildViewById(rootView, id);
      if (ivPreDog == null) {
        break missingId;
      }

      id = R.id.lL_hint;
      LinearLayout lLHint = ViewBindings.findChildViewById(rootView, id);
      if (lLHint == null) {
        break missingId;
      }

      id = R.id.lL_play;
      LinearLayout lLPlay = ViewBindings.findChildViewById(rootView, id);
      if (lLPlay == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root that isn't a RelativeLayout throws
      // ClassCastException here before the remaining lookups run.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.sb;
      SeekBar sb = ViewBindings.findChildViewById(rootView, id);
      if (sb == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      UITextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_time;
      UITextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityActivityTrajectoryBinding((RelativeLayout) rootView, includedToolbar1,
          ivDeviceHead, ivMapType, ivNext, ivNextDog, ivPlayOrPause, ivPre, ivPreDog, lLHint,
          lLPlay, rootView1, sb, tvDeviceName, tvHint, tvTime);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name. For example,
    // if iv_next is absent, the three lookups before it succeed, id is left at R.id.iv_next, and
    // the message ends in "id/iv_next".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers are never forced to catch it and a broken
    // layout fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
