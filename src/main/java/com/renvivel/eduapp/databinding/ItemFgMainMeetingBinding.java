/*
 * Binds the item_fg_main_meeting layout, a LinearLayout root holding four TextViews, an included
 * child bound as MeetingCourseLabBinding, a TabLayout and a ViewPager2, to typed fields. inflate
 * builds the tree and passes it to bind, or bind is used on an existing tree. bind resolves the
 * children in a fixed order and, for the included child, wraps the found view in its own binding
 * before continuing. The result is returned only when every lookup succeeds, otherwise a
 * NullPointerException names the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.renvivel.eduapp.R;
import com.google.android.material.tabs.TabLayout;

public final class ItemFgMainMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandMain;

  @NonNull
  public final TextView mainMeetDay;

  @NonNull
  public final TextView mainMeetWeek;

  @NonNull
  public final TextView meetingMore;

  /**
   * Stores the nested binding for the included layout rather than its root view, so callers reach
   * that layout's children through this field.
   */
  @NonNull
  public final MeetingCourseLabBinding meetingOneLab;

  @NonNull
  public final TabLayout meetingTable;

  @NonNull
  public final ViewPager2 meetingViewpager;

  private ItemFgMainMeetingBinding(@NonNull LinearLayout rootView, @NonNull TextView expandMain,
      @NonNull TextView mainMeetDay, @NonNull TextView mainMeetWeek, @NonNull TextView meetingMore,
      @NonNull MeetingCourseLabBinding meetingOneLab, @NonNull TabLayout meetingTable,
      @NonNull ViewPager2 meetingViewpager) {
    this.rootView = rootView;
    this.expandMain = expandMain;
    this.mainMeetDay = mainMeetDay;
    this.mainMeetWeek = mainMeetWeek;
    this.meetingMore = meetingMore;
    this.meetingOneLab = meetingOneLab;
    this.meetingTable = meetingTable;
    this.meetingViewpager = meetingViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved until something adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgMainMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done manually below, which fails when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_fg_main_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainMeetingBinding bind(@NonNull View rootView) {
    int id;
    // Search order is expand_main, main_meet_day, main_meet_week, meeting_more, meetingOneLab,
    // meeting_table, meeting_viewpager; a break leaves id on the first of these that was not
    // found.
    missingId: {
      id = R.id.expand_main;
      TextView expandMain = ViewBindings.findChildViewById(rootView, id);
      if (expandMain == null) {
        break missingId;
      }

      id = R.id.main_meet_day;
      TextView mainMeetDay = ViewBindings.findChildViewById(rootView, id);
      if (mainMeetDay == null) {
        break missingId;
      }

      id = R.id.main_meet_week;
      TextView mainMeetWeek = ViewBindings.findChildViewById(rootView, id);
      if (mainMeetWeek == null) {
        break missingId;
      }

      id = R.id.meeting_more;
      TextView meetingMore = ViewBindings.findChildViewById(rootView, id);
      if (meetingMore == null) {
        break missingId;
      }

      id = R.id.meetingOneLab;
      View meetingOneLab = ViewBindings.findChildViewById(rootView, id);
      if (meetingOneLab == null) {
        break missingId;
      }
      // The nested bind runs before meeting_table and meeting_viewpager are searched, so whatever
      // it does with the included view happens even if those later lookups then fail.
      MeetingCourseLabBinding binding_meetingOneLab = MeetingCourseLabBinding.bind(meetingOneLab);

      id = R.id.meeting_table;
      TabLayout meetingTable = ViewBindings.findChildViewById(rootView, id);
      if (meetingTable == null) {
        break missingId;
      }

      id = R.id.meeting_viewpager;
      ViewPager2 meetingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (meetingViewpager == null) {
        break missingId;
      }

      // The nested binding, not the raw included view, goes into the constructor, matching the
      // field type.
      return new ItemFgMainMeetingBinding((LinearLayout) rootView, expandMain, mainMeetDay,
          mainMeetWeek, meetingMore, binding_meetingOneLab, meetingTable, meetingViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
