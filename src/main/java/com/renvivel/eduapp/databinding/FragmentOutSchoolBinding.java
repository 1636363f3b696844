/*
 * Binds the fragment_out_school layout's expandable list, notice text and loading container under
 * a FrameLayout root. inflate creates the tree and hands it to bind. bind resolves the three ids
 * in order and returns an instance only when all of them exist; otherwise it throws, naming the
 * first id not found.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class FragmentOutSchoolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableListView addressOutList;

  @NonNull
  public final TextView emptyNotice;

  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * Private, so instances come only from bind, and none of these fields can be null.
   */
  private FragmentOutSchoolBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableListView addressOutList, @NonNull TextView emptyNotice,
      @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.addressOutList = addressOutList;
    this.emptyNotice = emptyNotice;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOutSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the inflated root rather than parent; parent only shapes that
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_out_school, parent, false);
    // A caller asking to attach must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOutSchoolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Because id is updated before each search, a break leaves it naming the failing view. If
    // address_out_list and empty_notice are both absent, only address_out_list is reported.
    missingId: {
      id = R.id.address_out_list;
      ExpandableListView addressOutList = ViewBindings.findChildViewById(rootView, id);
      if (addressOutList == null) {
        break missingId;
      }

      id = R.id.empty_notice;
      TextView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a FrameLayout, even if all
      // three children were found.
      return new FragmentOutSchoolBinding((FrameLayout) rootView, addressOutList, emptyNotice,
          loadingContainer);
    }
    // Converts the numeric id into a readable resource name ending in id/<entry> for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
