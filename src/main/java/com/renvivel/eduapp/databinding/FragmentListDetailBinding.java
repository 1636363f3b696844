/*
 * Holds typed references to the three views of the list-detail layout so callers need not look
 * them up again. Either inflate overload builds the layout and hands its root to bind. bind finds
 * each required view by id and throws with the resource name of the first one it cannot find;
 * getRoot returns the LinearLayout the fields sit under.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.base.view.widget.NoScrollListView;
import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.fragment_list_detail: a non-scrolling list (meetings, courses), a plain
 * list and the empty notice.
 */
public final class FragmentListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyNotice;

  @NonNull
  public final ListView fgListList;

  @NonNull
  public final NoScrollListView fgNoscrollList;

  private FragmentListDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyNotice,
      @NonNull ListView fgListList, @NonNull NoScrollListView fgNoscrollList) {
    this.rootView = rootView;
    this.emptyNotice = emptyNotice;
    this.fgListList = fgListList;
    this.fgNoscrollList = fgNoscrollList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params from the parent
    // without being added; it is added below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found; views
    // are checked as empty notice, plain list, then the non-scrolling list.
    missingId: {
      id = R.id.empty_notice;
      TextView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      id = R.id.fg_list_list;
      ListView fgListList = ViewBindings.findChildViewById(rootView, id);
      if (fgListList == null) {
        break missingId;
      }

      id = R.id.fg_noscroll_list;
      NoScrollListView fgNoscrollList = ViewBindings.findChildViewById(rootView, id);
      if (fgNoscrollList == null) {
        break missingId;
      }

      // Assumes the layout root is a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentListDetailBinding((LinearLayout) rootView, emptyNotice, fgListList,
          fgNoscrollList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
