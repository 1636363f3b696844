/*
 * Binds the views of the notice list item layout into one object so callers reach each child
 * through a typed field instead of looking it up themselves. The two-argument inflate builds the
 * view tree and passes it to bind, and the one-argument inflate forwards with no parent. bind
 * finds every required child under the RelativeLayout root and hands them to the private
 * constructor, which stores them in final fields. Once built, the object only holds references, so
 * all later work on the item goes through these fields or getRoot.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemFgMainNoticeListBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so getRoot can return the concrete root type without
   * a cast at the call site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout noticeContent;

  @NonNull
  public final View noticeFirstLine;

  @NonNull
  public final TextView noticeItemDept;

  @NonNull
  public final View noticeItemDot;

  @NonNull
  public final TextView noticeItemTime;

  @NonNull
  public final TextView noticeItemTitle;

  @NonNull
  public final View noticeSecondLine;

  private ItemFgMainNoticeListBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout noticeContent, @NonNull View noticeFirstLine,
      @NonNull TextView noticeItemDept, @NonNull View noticeItemDot, @NonNull TextView noticeItemTime,
      @NonNull TextView noticeItemTitle, @NonNull View noticeSecondLine) {
    this.rootView = rootView;
    this.noticeContent = noticeContent;
    this.noticeFirstLine = noticeFirstLine;
    this.noticeItemDept = noticeItemDept;
    this.noticeItemDot = noticeItemDot;
    this.noticeItemTime = noticeItemTime;
    this.noticeItemTitle = noticeItemTitle;
    this.noticeSecondLine = noticeSecondLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainNoticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attach set to false, so the root gets layout
   * parameters built for that parent but is not added yet. The add happens below only on request,
   * and attachToParent true needs a non-null parent or addView throws NullPointerException.
   */
  @NonNull
  public static ItemFgMainNoticeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fg_main_notice_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainNoticeListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in field order, and the first null leaves this block with id still naming that
    // view, so only the first missing view is reported.
    missingId: {
      id = R.id.notice_content;
      ConstraintLayout noticeContent = ViewBindings.findChildViewById(rootView, id);
      if (noticeContent == null) {
        break missingId;
      }

      id = R.id.notice_first_line;
      View noticeFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (noticeFirstLine == null) {
        break missingId;
      }

      id = R.id.notice_item_dept;
      TextView noticeItemDept = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemDept == null) {
        break missingId;
      }

      id = R.id.notice_item_dot;
      View noticeItemDot = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemDot == null) {
        break missingId;
      }

      id = R.id.notice_item_time;
      TextView noticeItemTime = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemTime == null) {
        break missingId;
      }

      id = R.id.notice_item_title;
      TextView noticeItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeItemTitle == null) {
        break missingId;
      }

      id = R.id.notice_second_line;
      View noticeSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (noticeSecondLine == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view message.
      return new ItemFgMainNoticeListBinding((RelativeLayout) rootView, noticeContent,
          noticeFirstLine, noticeItemDept, noticeItemDot, noticeItemTime, noticeItemTitle,
          noticeSecondLine);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message. Example: if notice_item_dot is absent, the first three lookups succeed, id
    // is R.id.notice_item_dot, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
