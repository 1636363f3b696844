/*
 * Binds the item_course_jieci layout, a ConstraintLayout root holding two TextViews,
 * sectionSequence and sectionStartTime, to typed fields. inflate builds the view tree and passes
 * it to bind, and bind can also wrap a tree inflated elsewhere. Both children are found and
 * null-checked before the object is built.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemCourseJieciBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView sectionSequence;

  @NonNull
  public final TextView sectionStartTime;

  private ItemCourseJieciBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sectionSequence, @NonNull TextView sectionStartTime) {
    this.rootView = rootView;
    this.sectionSequence = sectionSequence;
    this.sectionStartTime = sectionStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseJieciBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container; use the
    // three-argument form when the row will live inside a known ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseJieciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps the returned root equal to the
    // inflated view, so bind receives the row itself and not the parent.
    View root = inflater.inflate(R.layout.item_course_jieci, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseJieciBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, whose id is then turned into a
    // resource name for the exception.
    missingId: {
      id = R.id.section_sequence;
      TextView sectionSequence = ViewBindings.findChildViewById(rootView, id);
      if (sectionSequence == null) {
        break missingId;
      }

      id = R.id.section_start_time;
      TextView sectionStartTime = ViewBindings.findChildViewById(rootView, id);
      if (sectionStartTime == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new ItemCourseJieciBinding((ConstraintLayout) rootView, sectionSequence,
          sectionStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
