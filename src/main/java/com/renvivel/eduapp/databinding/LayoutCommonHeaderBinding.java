/*
 * Binds the shared header layout: two ImageViews, a title, a right-side label and a status-bar
 * view under a LinearLayout root. inflate creates the tree from R.layout.layout_common_header, and
 * bind resolves the five children by id. The private constructor stores the children in final
 * fields, and getRoot returns the root for embedding or setContentView. Any screen that uses the
 * header reads and changes these views only through the fields.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class LayoutCommonHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * left and right are both ImageViews, while rightText is a separate TextView, so the right side
   * has an icon slot and a text slot.
   */
  @NonNull
  public final ImageView left;

  @NonNull
  public final ImageView right;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView title;

  private LayoutCommonHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView left,
      @NonNull ImageView right, @NonNull TextView rightText, @NonNull View statusBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
    this.rightText = rightText;
    this.statusBar = statusBar;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only; the root is attached solely by the addView below.
    View root = inflater.inflate(R.layout.layout_common_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The five lookups run in the order left, right, right_text, statusBar, title, and the first
    // null ends the search.
    missingId: {
      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // R.id.statusBar is the same id that ItemFgMainOaBinding resolves, so both layouts bind a
      // view under it.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which must match the root element of the layout.
      return new LayoutCommonHeaderBinding((LinearLayout) rootView, left, right, rightText,
          statusBar, title);
    }
    // Example: if right_text is absent, left and right resolve, id holds R.id.right_text, and the
    // exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
