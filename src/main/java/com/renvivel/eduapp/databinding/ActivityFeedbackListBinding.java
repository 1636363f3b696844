/*
 * Binds the activity_feedback_list layout: a text view, a ListView and the nested common header
 * under a LinearLayout root. inflate builds the layout and passes its root to bind, which finds
 * the three views by ID and throws if any is absent. A returned binding therefore holds non-null
 * references for every field.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityFeedbackListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyNotice;

  @NonNull
  public final ListView feedbackList;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  private ActivityFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyNotice, @NonNull ListView feedbackList,
      @NonNull LayoutCommonHeaderBinding header) {
    this.rootView = rootView;
    this.emptyNotice = emptyNotice;
    this.feedbackList = feedbackList;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut for a detached root with no parent to take layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_list, parent, false);
    if (attachToParent) {
      // Adding the root here instead of inflating with attach set to true keeps root pointing at
      // the layout's own root view, which bind expects.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Checks the text view, then the list, then the header, and leaves the block at the first one
    // not found.
    missingId: {
      id = R.id.empty_notice;
      TextView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      id = R.id.feedback_list;
      ListView feedbackList = ViewBindings.findChildViewById(rootView, id);
      if (feedbackList == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is made only after the header view is known to exist.
      LayoutCommonHeaderBinding headerBinding = LayoutCommonHeaderBinding.bind(header);

      return new ActivityFeedbackListBinding((LinearLayout) rootView, emptyNotice,
          feedbackList, headerBinding);
    }
    // The message names the missing view by its resource name, so it carries the text ID rather
    // than the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
