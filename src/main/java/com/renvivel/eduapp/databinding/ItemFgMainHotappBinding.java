/*
 * Binds the item_fg_main_hotapp layout, a ConstraintLayout root with a TextView and a GridView, to
 * typed fields. inflate creates the tree and passes it to bind; bind may also wrap an existing
 * tree. Both children must be found, or bind throws naming the missing one.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemFgMainHotappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appMore;

  /**
   * A plain GridView here, although another layout uses the same grid_view id for a
   * NoScrollGridView; lookups are scoped to this root, so the two do not clash.
   */
  @NonNull
  public final GridView gridView;

  private ItemFgMainHotappBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appMore,
      @NonNull GridView gridView) {
    this.rootView = rootView;
    this.appMore = appMore;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainHotappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgMainHotappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so root is this row, not the parent; attaching happens
    // below and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_fg_main_hotapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainHotappBinding bind(@NonNull View rootView) {
    int id;
    // app_more is checked before grid_view, so when both are absent only app_more is reported.
    missingId: {
      id = R.id.app_more;
      TextView appMore = ViewBindings.findChildViewById(rootView, id);
      if (appMore == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new ItemFgMainHotappBinding((ConstraintLayout) rootView, appMore, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
