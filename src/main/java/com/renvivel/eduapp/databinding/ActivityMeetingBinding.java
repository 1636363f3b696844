/*
 * Binds the views of the activity_meeting layout to typed fields. Either inflate overload inflates
 * that layout and passes the root to bind. bind finds the three buttons, the list, the two text
 * views and the header, wraps the header in its own binding, and builds the instance through the
 * private constructor. Only bind calls that constructor, so every instance holds all seven views;
 * the first one missing makes bind throw instead.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityMeetingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the passed view to LinearLayout, so a root of
   * any other type fails with a ClassCastException before an instance exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actMeetingNext;

  @NonNull
  public final AppCompatButton actMeetingNow;

  @NonNull
  public final AppCompatButton actMeetingPrevious;

  /**
   * Holds the result of LayoutCommonHeaderBinding.bind on the view with id header, not that view
   * itself.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final RecyclerView meetingContent;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView weekName;

  private ActivityMeetingBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actMeetingNext, @NonNull AppCompatButton actMeetingNow,
      @NonNull AppCompatButton actMeetingPrevious, @NonNull LayoutCommonHeaderBinding header,
      @NonNull RecyclerView meetingContent, @NonNull TextView meetingName,
      @NonNull TextView weekName) {
    this.rootView = rootView;
    this.actMeetingNext = actMeetingNext;
    this.actMeetingNow = actMeetingNow;
    this.actMeetingPrevious = actMeetingPrevious;
    this.header = header;
    this.meetingContent = meetingContent;
    this.meetingName = meetingName;
    this.weekName = weekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout root itself;
    // parent must be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeetingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups run in this order and stop at the first null with id still set, so if meeting_name
    // and week_name are both absent, meeting_name is the id reported.
    missingId: {
      id = R.id.act_meeting_next;
      AppCompatButton actMeetingNext = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingNext == null) {
        break missingId;
      }

      id = R.id.act_meeting_now;
      AppCompatButton actMeetingNow = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingNow == null) {
        break missingId;
      }

      id = R.id.act_meeting_previous;
      AppCompatButton actMeetingPrevious = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingPrevious == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.meeting_content;
      RecyclerView meetingContent = ViewBindings.findChildViewById(rootView, id);
      if (meetingContent == null) {
        break missingId;
      }

      id = R.id.meeting_name;
      TextView meetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingName == null) {
        break missingId;
      }

      id = R.id.week_name;
      TextView weekName = ViewBindings.findChildViewById(rootView, id);
      if (weekName == null) {
        break missingId;
      }

      return new ActivityMeetingBinding((LinearLayout) rootView, actMeetingNext, actMeetingNow,
          actMeetingPrevious, binding_header, meetingContent, meetingName, weekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
