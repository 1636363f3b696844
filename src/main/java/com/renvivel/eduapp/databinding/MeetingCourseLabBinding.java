/*
 * Binds a meeting table cell: a LinearLayout root with a single TextView. inflate builds the tree
 * and calls bind. bind looks up that one child and either returns the binding or throws a
 * NullPointerException with the resource name of the missing id.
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

public final class MeetingCourseLabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child this binding exposes; all other content of the cell is reached through
   * getRoot.
   */
  @NonNull
  public final TextView meetingTableItem;

  private MeetingCourseLabBinding(@NonNull LinearLayout rootView,
      @NonNull TextView meetingTableItem) {
    this.rootView = rootView;
    this.meetingTableItem = meetingTableItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingCourseLabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingCourseLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters only; the root is added to it solely through the
    // addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.meeting_course_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingCourseLabBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // With one lookup, any break here leaves id equal to R.id.meeting_table_item, so that is the
    // only name the message can report.
    missingId: {
      id = R.id.meeting_table_item;
      TextView meetingTableItem = ViewBindings.findChildViewById(rootView, id);
      if (meetingTableItem == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new MeetingCourseLabBinding((LinearLayout) rootView, meetingTableItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
