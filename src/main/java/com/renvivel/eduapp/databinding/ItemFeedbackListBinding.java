/*
 * Binds the item_feedback_list layout, a LinearLayout root with three TextViews for content,
 * status and time, to typed fields. inflate creates the tree and hands it to bind, and bind may
 * also wrap a tree obtained some other way. The constructor is private, so a binding exists only
 * after bind has found all three children.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView feedbackItemContent;

  @NonNull
  public final TextView feedbackItemStatus;

  @NonNull
  public final TextView feedbackItemTime;

  private ItemFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView feedbackItemContent, @NonNull TextView feedbackItemStatus,
      @NonNull TextView feedbackItemTime) {
    this.rootView = rootView;
    this.feedbackItemContent = feedbackItemContent;
    this.feedbackItemStatus = feedbackItemStatus;
    this.feedbackItemTime = feedbackItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root's layout params are then not resolved against any
    // container until a list or layout adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false in the inflater call so that root is the row itself; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so on a break id is the first missing child; with
    // content and status found but time absent, the message names feedback_item_time.
    missingId: {
      id = R.id.feedback_item_content;
      TextView feedbackItemContent = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItemContent == null) {
        break missingId;
      }

      id = R.id.feedback_item_status;
      TextView feedbackItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItemStatus == null) {
        break missingId;
      }

      id = R.id.feedback_item_time;
      TextView feedbackItemTime = ViewBindings.findChildViewById(rootView, id);
      if (feedbackItemTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot returns.
      return new ItemFeedbackListBinding((LinearLayout) rootView, feedbackItemContent,
          feedbackItemStatus, feedbackItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
