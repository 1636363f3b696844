/*
 * Binds the item_fg_main_ai layout, a ConstraintLayout root with two TextViews and a
 * NoScrollGridView, to typed fields. Inflation runs through inflate, which hands the tree to bind,
 * or bind is called on a tree already present. bind finds the more link, the title and the grid in
 * that order and returns a binding only when all three exist.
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

import com.renvivel.base.view.widget.NoScrollGridView;
import com.renvivel.eduapp.R;

public final class ItemFgMainAiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fgMainAiMore;

  @NonNull
  public final TextView fgMainAiTitle;

  /**
   * Typed as the project's NoScrollGridView; the layout view with id grid_view must be of that
   * class for the lookup in bind to type-check at runtime.
   */
  @NonNull
  public final NoScrollGridView gridView;

  private ItemFgMainAiBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fgMainAiMore,
      @NonNull TextView fgMainAiTitle, @NonNull NoScrollGridView gridView) {
    this.rootView = rootView;
    this.fgMainAiMore = fgMainAiMore;
    this.fgMainAiTitle = fgMainAiTitle;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFgMainAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, with attaching done manually below when
    // requested.
    View root = inflater.inflate(R.layout.item_fg_main_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainAiBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the first id whose lookup returned null; with fg_main_ai_more and
    // fg_main_ai_title present but no grid, the message names grid_view.
    missingId: {
      id = R.id.fg_main_ai_more;
      TextView fgMainAiMore = ViewBindings.findChildViewById(rootView, id);
      if (fgMainAiMore == null) {
        break missingId;
      }

      id = R.id.fg_main_ai_title;
      TextView fgMainAiTitle = ViewBindings.findChildViewById(rootView, id);
      if (fgMainAiTitle == null) {
        break missingId;
      }

      id = R.id.grid_view;
      NoScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new ItemFgMainAiBinding((ConstraintLayout) rootView, fgMainAiMore, fgMainAiTitle,
          gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
