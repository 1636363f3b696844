/*
 * Binds a notice list row with four text fields (count, department, time and title) under a
 * LinearLayout root. inflate turns R.layout.item_notice_list into views and passes the root to
 * bind. bind looks up the four TextViews one after another and builds the binding only when all
 * are present. Otherwise it throws a NullPointerException carrying the resource name of the first
 * absent one.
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

public final class ItemNoticeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noticeCount;

  @NonNull
  public final TextView noticeDept;

  @NonNull
  public final TextView noticeTime;

  @NonNull
  public final TextView noticeTitle;

  private ItemNoticeListBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeCount,
      @NonNull TextView noticeDept, @NonNull TextView noticeTime, @NonNull TextView noticeTitle) {
    this.rootView = rootView;
    this.noticeCount = noticeCount;
    this.noticeDept = noticeDept;
    this.noticeTime = noticeTime;
    this.noticeTitle = noticeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent but never attaches; attaching is decided solely by
    // attachToParent below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The search order is count, dept, time, title, and a break leaves id on the view that failed.
    missingId: {
      id = R.id.notice_count;
      TextView noticeCount = ViewBindings.findChildViewById(rootView, id);
      if (noticeCount == null) {
        break missingId;
      }

      id = R.id.notice_dept;
      TextView noticeDept = ViewBindings.findChildViewById(rootView, id);
      if (noticeDept == null) {
        break missingId;
      }

      id = R.id.notice_time;
      TextView noticeTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeTime == null) {
        break missingId;
      }

      id = R.id.notice_title;
      TextView noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the root type in the layout file must match.
      return new ItemNoticeListBinding((LinearLayout) rootView, noticeCount, noticeDept, noticeTime,
          noticeTitle);
    }
    // Example: with notice_time absent, count and dept are found, the third lookup breaks with id
    // set to R.id.notice_time, and that entry's full name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
