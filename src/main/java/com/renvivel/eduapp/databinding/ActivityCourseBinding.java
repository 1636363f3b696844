/*
 * Binds the activity_course layout: a LinearLayout root with three AppCompatButtons, a ViewPager2,
 * a TabLayout, an AppCompatSpinner, two TextViews and the common header. inflate builds the tree
 * and passes it to bind, which looks up nine ids in alphabetical order and stops at the first
 * missing one with a NullPointerException naming it. The private constructor stores only views
 * bind found, so all public fields are non-null.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivel.eduapp.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityCourseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton actMeetingNext;

  @NonNull
  public final AppCompatButton actMeetingNow;

  /**
   * Typed as ViewPager2, so callers reach its adapter and page APIs without casting; the TabLayout
   * below is a separate view that bind finds by its own id.
   */
  @NonNull
  public final ViewPager2 actMeetingPager;

  @NonNull
  public final AppCompatButton actMeetingPrevious;

  @NonNull
  public final TabLayout actMeetingTable;

  /**
   * Nested binding over the included header's root view.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final AppCompatSpinner meetSpinner;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView weekName;

  /**
   * Reached only from bind, once all nine lookups succeed.
   */
  private ActivityCourseBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton actMeetingNext, @NonNull AppCompatButton actMeetingNow,
      @NonNull ViewPager2 actMeetingPager, @NonNull AppCompatButton actMeetingPrevious,
      @NonNull TabLayout actMeetingTable, @NonNull LayoutCommonHeaderBinding header,
      @NonNull AppCompatSpinner meetSpinner, @NonNull TextView meetingName,
      @NonNull TextView weekName) {
    this.rootView = rootView;
    this.actMeetingNext = actMeetingNext;
    this.actMeetingNow = actMeetingNow;
    this.actMeetingPager = actMeetingPager;
    this.actMeetingPrevious = actMeetingPrevious;
    this.actMeetingTable = actMeetingTable;
    this.header = header;
    this.meetSpinner = meetSpinner;
    this.meetingName = meetingName;
    this.weekName = weekName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, so a null
   * parent is allowed only when it is false.
   */
  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared error path below with id still naming it.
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

      id = R.id.act_meeting_pager;
      ViewPager2 actMeetingPager = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingPager == null) {
        break missingId;
      }

      id = R.id.act_meeting_previous;
      AppCompatButton actMeetingPrevious = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingPrevious == null) {
        break missingId;
      }

      id = R.id.act_meeting_table;
      TabLayout actMeetingTable = ViewBindings.findChildViewById(rootView, id);
      if (actMeetingTable == null) {
        break missingId;
      }

      // The header is found as a plain View and wrapped only after the null check, so a missing
      // header breaks out before LayoutCommonHeaderBinding.bind runs.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      // Example: if every id up to header is present but meet_spinner is not, the exception names
      // meet_spinner, and meeting_name and week_name are never looked up.
      id = R.id.meet_spinner;
      AppCompatSpinner meetSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meetSpinner == null) {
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

      // Casting here means a root of any other type throws ClassCastException.
      return new ActivityCourseBinding((LinearLayout) rootView, actMeetingNext, actMeetingNow,
          actMeetingPager, actMeetingPrevious, actMeetingTable, binding_header, meetSpinner,
          meetingName, weekName);
    }
    // Turns the failing int id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
