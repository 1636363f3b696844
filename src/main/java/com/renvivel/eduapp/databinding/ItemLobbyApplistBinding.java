/*
 * Binds the app-list section layout: a ConstraintLayout root holding a NoScrollGridView and a
 * TextView label. inflate builds the tree and passes it to bind. bind looks up both children by
 * id, throws if either is missing, and otherwise hands them to the private constructor.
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

public final class ItemLobbyApplistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field is typed as the base module's NoScrollGridView, so the layout must declare that
   * class for this id or the lookup's assignment fails at runtime.
   */
  @NonNull
  public final NoScrollGridView gridView;

  @NonNull
  public final TextView modelName;

  private ItemLobbyApplistBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoScrollGridView gridView, @NonNull TextView modelName) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.modelName = modelName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLobbyApplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLobbyApplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here, so the inflater only borrows the parent for layout parameters; the
    // manual addView below is the one place the root joins the parent.
    View root = inflater.inflate(R.layout.item_lobby_applist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLobbyApplistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // grid_view is checked before model_name, so if both are absent the message names grid_view.
    missingId: {
      id = R.id.grid_view;
      NoScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.model_name;
      TextView modelName = ViewBindings.findChildViewById(rootView, id);
      if (modelName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemLobbyApplistBinding((ConstraintLayout) rootView, gridView, modelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
