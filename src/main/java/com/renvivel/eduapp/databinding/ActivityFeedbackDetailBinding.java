/*
 * Binds the activity_feedback_detail layout to typed references: six text views, an image view, a
 * LinearLayout container and the nested common header. Callers inflate through one of the inflate
 * overloads or pass an existing root to bind. bind resolves the views in the same order as the
 * fields and stops at the first missing one, so an instance exists only when all nine are present.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityFeedbackDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackDetailContent;

  @NonNull
  public final ImageView feedbackDetailImage;

  @NonNull
  public final TextView feedbackDetailReply;

  @NonNull
  public final TextView feedbackDetailStatus;

  @NonNull
  public final TextView feedbackDetailTime;

  /**
   * A LinearLayout inside the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout feedbackReplyLayout;

  @NonNull
  public final TextView feedbackReplyTime;

  @NonNull
  public final TextView feedbackReplyUser;

  /**
   * Wraps the header view in its own binding instead of exposing the plain view.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  private ActivityFeedbackDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackDetailContent, @NonNull ImageView feedbackDetailImage,
      @NonNull TextView feedbackDetailReply, @NonNull TextView feedbackDetailStatus,
      @NonNull TextView feedbackDetailTime, @NonNull LinearLayout feedbackReplyLayout,
      @NonNull TextView feedbackReplyTime, @NonNull TextView feedbackReplyUser,
      @NonNull LayoutCommonHeaderBinding header) {
    this.rootView = rootView;
    this.feedbackDetailContent = feedbackDetailContent;
    this.feedbackDetailImage = feedbackDetailImage;
    this.feedbackDetailReply = feedbackDetailReply;
    this.feedbackDetailStatus = feedbackDetailStatus;
    this.feedbackDetailTime = feedbackDetailTime;
    this.feedbackReplyLayout = feedbackReplyLayout;
    this.feedbackReplyTime = feedbackReplyTime;
    this.feedbackReplyUser = feedbackReplyUser;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the optional addView below does it, which lets bind run
    // on the same root either way. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_feedback_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Only the first absent ID is ever reported, because the break skips every later lookup. For
    // example, if feedback_detail_content and feedback_detail_image exist but
    // feedback_detail_reply does not, id still holds R.id.feedback_detail_reply when the block
    // ends, and that name goes into the exception even if later views are missing too.
    missingId: {
      id = R.id.feedback_detail_content;
      TextView feedbackDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetailContent == null) {
        break missingId;
      }

      id = R.id.feedback_detail_image;
      // The generic lookup is assigned to an ImageView variable, so an element of another class
      // under this ID throws ClassCastException here rather than returning null.
      ImageView feedbackDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetailImage == null) {
        break missingId;
      }

      id = R.id.feedback_detail_reply;
      TextView feedbackDetailReply = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetailReply == null) {
        break missingId;
      }

      id = R.id.feedback_detail_status;
      TextView feedbackDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetailStatus == null) {
        break missingId;
      }

      id = R.id.feedback_detail_time;
      TextView feedbackDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (feedbackDetailTime == null) {
        break missingId;
      }

      id = R.id.feedback_reply_layout;
      LinearLayout feedbackReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReplyLayout == null) {
        break missingId;
      }

      id = R.id.feedback_reply_time;
      TextView feedbackReplyTime = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReplyTime == null) {
        break missingId;
      }

      id = R.id.feedback_reply_user;
      TextView feedbackReplyUser = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReplyUser == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view was confirmed non-null, so the nested bind never receives
      // null.
      LayoutCommonHeaderBinding headerBinding = LayoutCommonHeaderBinding.bind(header);

      return new ActivityFeedbackDetailBinding((LinearLayout) rootView,
          feedbackDetailContent, feedbackDetailImage, feedbackDetailReply,
          feedbackDetailStatus, feedbackDetailTime, feedbackReplyLayout, feedbackReplyTime,
          feedbackReplyUser, headerBinding);
    }
    // getResourceName turns the int ID back into its package:type/entry name for the message, for
    // example one ending in id/feedback_detail_reply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
