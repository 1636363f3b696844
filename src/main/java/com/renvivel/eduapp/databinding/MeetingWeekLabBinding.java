/*
 * Binds the meeting_week_lab layout. That layout's root is itself a single TextView, so rootView
 * and meetingTableItem always hold the same view. The inflate overloads build the view and pass it
 * to bind, which only casts it.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivel.eduapp.R;

public final class MeetingWeekLabBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView meetingTableItem;

  private MeetingWeekLabBinding(@NonNull TextView rootView, @NonNull TextView meetingTableItem) {
    this.rootView = rootView;
    this.meetingTableItem = meetingTableItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingWeekLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingWeekLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the view afterwards only when asked. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.meeting_week_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingWeekLabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here; a root that is not a TextView fails with ClassCastException.
    TextView meetingTableItem = (TextView) rootView;

    return new MeetingWeekLabBinding((TextView) rootView, meetingTableItem);
  }
}
