/*
 * Binds the item_fg_list_item layout, a LinearLayout root with five TextViews (attend, location,
 * preside, time, title), to typed fields. inflate builds the tree and delegates to bind; bind can
 * also be applied to an existing tree. bind checks the five children in a fixed order and builds
 * the binding only when none is missing, otherwise throwing with the name of the first absent id.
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

public final class ItemFgListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemMeetingAttend;

  @NonNull
  public final TextView itemMeetingLocation;

  @NonNull
  public final TextView itemMeetingPreside;

  @NonNull
  public final TextView itemMeetingTime;

  @NonNull
  public final TextView itemMeetingTitle;

  /**
   * Private so that only bind, after its null checks, can create an instance; callers cannot pass
   * null views in directly.
   */
  private ItemFgListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemMeetingAttend, @NonNull TextView itemMeetingLocation,
      @NonNull TextView itemMeetingPreside, @NonNull TextView itemMeetingTime,
      @NonNull TextView itemMeetingTitle) {
    this.rootView = rootView;
    this.itemMeetingAttend = itemMeetingAttend;
    this.itemMeetingLocation = itemMeetingLocation;
    this.itemMeetingPreside = itemMeetingPreside;
    this.itemMeetingTime = itemMeetingTime;
    this.itemMeetingTitle = itemMeetingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no container layout params yet; fine
    // when the caller adds it to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching manually below means root is always the inflated row,
    // which bind expects; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fg_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgListItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is attend, location, preside, time, title, which is alphabetical by id name; a
    // missing attend stops the search at once, so later gaps go unreported until it is fixed.
    missingId: {
      id = R.id.item_meeting_attend;
      TextView itemMeetingAttend = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingAttend == null) {
        break missingId;
      }

      id = R.id.item_meeting_location;
      TextView itemMeetingLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingLocation == null) {
        break missingId;
      }

      id = R.id.item_meeting_preside;
      TextView itemMeetingPreside = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingPreside == null) {
        break missingId;
      }

      id = R.id.item_meeting_time;
      TextView itemMeetingTime = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingTime == null) {
        break missingId;
      }

      id = R.id.item_meeting_title;
      TextView itemMeetingTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMeetingTitle == null) {
        break missingId;
      }

      // Every local here is non-null, having passed its check above.
      return new ItemFgListItemBinding((LinearLayout) rootView, itemMeetingAttend,
          itemMeetingLocation, itemMeetingPreside, itemMeetingTime, itemMeetingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
