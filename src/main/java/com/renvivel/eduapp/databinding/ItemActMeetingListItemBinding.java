/*
 * Gives typed access to the five TextViews of the item_act_meeting_list_item layout, which has a
 * LinearLayout root. inflate creates the view, optionally adds it to parent, and hands it to bind.
 * bind finds the five children by id and builds the instance, or throws a NullPointerException
 * naming the first id not found. Each bind call returns a new instance whose fields point into the
 * one tree it was given.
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

public final class ItemActMeetingListItemBinding implements ViewBinding {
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
   * Private; bind calls it only once every TextView has been found.
   */
  private ItemActMeetingListItemBinding(@NonNull LinearLayout rootView,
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
  public static ItemActMeetingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the root gets layout params from that parent without
   * being added to it; with true, addView adds it afterwards.
   */
  @NonNull
  public static ItemActMeetingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return this layout's root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.item_act_meeting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActMeetingListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Ids are tried in the order attend, location, preside, time, title. When the block is left
    // early, id holds whichever one failed.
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

      // Runs only after all five lookups returned non-null; the cast requires the root to be a
      // LinearLayout.
      return new ItemActMeetingListItemBinding((LinearLayout) rootView, itemMeetingAttend,
          itemMeetingLocation, itemMeetingPreside, itemMeetingTime, itemMeetingTitle);
    }
    // Yields a readable name, for example one ending in id/item_meeting_time if that lookup broke
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
