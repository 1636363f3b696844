/*
 * Binds the meeting layout's pager and tab strip to typed fields; this class does not connect the
 * two to each other. inflate builds the tree and passes its root to bind. bind looks up the pager
 * first, then the tabs, and stops at the first one absent, reporting its resource name.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.fragment_meeting: the weekday tabs and their pager.
 */
public final class FragmentMeetingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 meetingFgPager;

  @NonNull
  public final TabLayout meetingFgTable;

  private FragmentMeetingBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 meetingFgPager,
      @NonNull TabLayout meetingFgTable) {
    this.rootView = rootView;
    this.meetingFgPager = meetingFgPager;
    this.meetingFgTable = meetingFgTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_meeting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meeting_fg_pager;
      ViewPager2 meetingFgPager = ViewBindings.findChildViewById(rootView, id);
      if (meetingFgPager == null) {
        break missingId;
      }

      // Reached only once the pager was found, so a layout lacking both views is reported as
      // missing meeting_fg_pager.
      id = R.id.meeting_fg_table;
      TabLayout meetingFgTable = ViewBindings.findChildViewById(rootView, id);
      if (meetingFgTable == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentMeetingBinding((LinearLayout) rootView, meetingFgPager, meetingFgTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
