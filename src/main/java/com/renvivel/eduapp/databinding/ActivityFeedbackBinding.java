/*
 * Binds the activity_feedback layout to typed references: two image views, a frame container, a
 * submit text view, a CusNumEditText, the nested common header and a second image view. Both
 * inflate methods end in bind, and bind can also be given a root that was inflated elsewhere. bind
 * looks up every view by ID in a fixed order and throws on the first one that is absent, so a
 * returned object never holds a null reference.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.base.view.widget.CusNumEditText;
import com.renvivel.eduapp.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and every field is final
 * and set once there.
 */
public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView feedbackImage;

  @NonNull
  public final FrameLayout feedbackImageArea;

  @NonNull
  public final TextView feedbackSubmit;

  @NonNull
  public final CusNumEditText feedbackText;

  /**
   * Stores a binding of the nested header rather than the raw header view; bind builds it from the
   * view found under R.id.header.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final ImageView pushItemDel;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView feedbackImage, @NonNull FrameLayout feedbackImageArea,
      @NonNull TextView feedbackSubmit, @NonNull CusNumEditText feedbackText,
      @NonNull LayoutCommonHeaderBinding header, @NonNull ImageView pushItemDel) {
    this.rootView = rootView;
    this.feedbackImage = feedbackImage;
    this.feedbackImageArea = feedbackImageArea;
    this.feedbackSubmit = feedbackSubmit;
    this.feedbackText = feedbackText;
    this.header = header;
    this.pushItemDel = pushItemDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built without a container's layout parameters
    // and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself afterwards if asked. The
    // parent is still passed so the inflater can give the root layout parameters that suit it.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.feedback_image;
      ImageView feedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImage == null) {
        break missingId;
      }

      id = R.id.feedback_image_area;
      FrameLayout feedbackImageArea = ViewBindings.findChildViewById(rootView, id);
      if (feedbackImageArea == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      TextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      CusNumEditText feedbackText = ViewBindings.findChildViewById(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding headerBinding = LayoutCommonHeaderBinding.bind(header);

      id = R.id.push_item_del;
      ImageView pushItemDel = ViewBindings.findChildViewById(rootView, id);
      if (pushItemDel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, feedbackImage,
          feedbackImageArea, feedbackSubmit, feedbackText, headerBinding, pushItemDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
