/*
 * Binds the item_fg_main_notice layout, a LinearLayout root with a NoScrollListView, a
 * LinearLayout title area and a TextView, to typed fields. inflate builds the tree and hands it to
 * bind, which may also be called on a tree already inflated. bind checks the three children in
 * order and returns a binding only when all are present.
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

public final class ItemFgMainNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the project's NoScrollListView; the view with id main_news_list must be that class
   * for the assignment in bind to hold.
   */
  @NonNull
  public final NoScrollListView mainNewsList;

  /**
   * A nested LinearLayout distinct from the root, found by id, and itself one of the required
   * children.
   */
  @NonNull
  public final LinearLayout mainNoticeTitle;

  @NonNull
  public final TextView noticeMore;

  private ItemFgMainNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollListView mainNewsList, @NonNull LinearLayout mainNoticeTitle,
      @NonNull TextView noticeMore) {
    this.rootView = rootView;
    this.mainNewsList = mainNewsList;
    this.mainNoticeTitle = mainNoticeTitle;
    this.noticeMore = noticeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgMainNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root stays the inflated notice view because attach is false here; the manual addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fg_main_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainNoticeBinding bind(@NonNull View rootView) {
    int id;
    // main_news_list is searched first, then main_notice_title, then notice_more; with only
    // notice_more absent, the message names notice_more.
    missingId: {
      id = R.id.main_news_list;
      NoScrollListView mainNewsList = ViewBindings.findChildViewById(rootView, id);
      if (mainNewsList == null) {
        break missingId;
      }

      id = R.id.main_notice_title;
      LinearLayout mainNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainNoticeTitle == null) {
        break missingId;
      }

      id = R.id.notice_more;
      TextView noticeMore = ViewBindings.findChildViewById(rootView, id);
      if (noticeMore == null) {
        break missingId;
      }

      return new ItemFgMainNoticeBinding((LinearLayout) rootView, mainNewsList, mainNoticeTitle,
          noticeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
