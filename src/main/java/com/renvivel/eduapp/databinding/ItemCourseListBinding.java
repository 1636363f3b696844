/*
 * Binds the item_course_list layout, a LinearLayout root with six required children: a
 * ConstraintLayout area, three TextViews, a plain View and a NoScrollGridView. Rows are made by
 * inflate, which calls bind, or by bind on an existing tree. bind resolves the children one by one
 * in a fixed order and either returns a binding with all six set or throws naming the first one it
 * could not find.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.base.view.widget.NoScrollGridView;
import com.renvivel.eduapp.R;

public final class ItemCourseListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout courseArea;

  @NonNull
  public final TextView courseClass;

  /**
   * Typed only as View, so any widget carrying the course_color id satisfies the lookup.
   */
  @NonNull
  public final View courseColor;

  @NonNull
  public final TextView courseLocation;

  @NonNull
  public final TextView courseName;

  /**
   * Held as the project's NoScrollGridView, so the view with this id must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final NoScrollGridView courseSection;

  private ItemCourseListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout courseArea, @NonNull TextView courseClass,
      @NonNull View courseColor, @NonNull TextView courseLocation, @NonNull TextView courseName,
      @NonNull NoScrollGridView courseSection) {
    this.rootView = rootView;
    this.courseArea = courseArea;
    this.courseClass = courseClass;
    this.courseColor = courseColor;
    this.courseLocation = courseLocation;
    this.courseName = courseName;
    this.courseSection = courseSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attaching is left to the branch below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseListBinding bind(@NonNull View rootView) {
    int id;
    // The search order is course_area, course_class, course_color, course_location, course_name,
    // course_section; if course_area is missing the others are never searched, and the exception
    // names only course_area even when several ids are absent.
    missingId: {
      id = R.id.course_area;
      ConstraintLayout courseArea = ViewBindings.findChildViewById(rootView, id);
      if (courseArea == null) {
        break missingId;
      }

      id = R.id.course_class;
      TextView courseClass = ViewBindings.findChildViewById(rootView, id);
      if (courseClass == null) {
        break missingId;
      }

      id = R.id.course_color;
      View courseColor = ViewBindings.findChildViewById(rootView, id);
      if (courseColor == null) {
        break missingId;
      }

      id = R.id.course_location;
      TextView courseLocation = ViewBindings.findChildViewById(rootView, id);
      if (courseLocation == null) {
        break missingId;
      }

      id = R.id.course_name;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_section;
      NoScrollGridView courseSection = ViewBindings.findChildViewById(rootView, id);
      if (courseSection == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what lets every field be
      // declared NonNull.
      return new ItemCourseListBinding((LinearLayout) rootView, courseArea, courseClass, courseColor,
          courseLocation, courseName, courseSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
