/*
 * Binds one week block of the meeting list layout: a LinearLayout root containing a
 * NoScrollListView and a TextView for the week. inflate builds the layout and calls bind. bind
 * resolves both children by id in order and stops at the first gap with an exception naming it.
 * The binding keeps only these references, so callers fill the list and label through its fields.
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

import com.renvivel.base.view.widget.NoScrollListView;
import com.renvivel.eduapp.R;

public final class ItemMeetingRecycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the base module's NoScrollListView; the view in the layout under this id must be that
   * class.
   */
  @NonNull
  public final NoScrollListView meetingWeekList;

  @NonNull
  public final TextView meetingWeekName;

  private ItemMeetingRecycleBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollListView meetingWeekList, @NonNull TextView meetingWeekName) {
    this.rootView = rootView;
    this.meetingWeekList = meetingWeekList;
    this.meetingWeekName = meetingWeekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingRecycleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingRecycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView below is called on it
    // directly.
    View root = inflater.inflate(R.layout.item_meeting_recycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingRecycleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // meeting_week_list is tried before meeting_week_name, and id keeps whichever value was set
    // last before a break.
    missingId: {
      id = R.id.meeting_week_list;
      NoScrollListView meetingWeekList = ViewBindings.findChildViewById(rootView, id);
      if (meetingWeekList == null) {
        break missingId;
      }

      id = R.id.meeting_week_name;
      TextView meetingWeekName = ViewBindings.findChildViewById(rootView, id);
      if (meetingWeekName == null) {
        break missingId;
      }

      // Succeeds only when the root view is a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new ItemMeetingRecycleBinding((LinearLayout) rootView, meetingWeekList,
          meetingWeekName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
