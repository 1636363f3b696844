/*
 * Binds a list footer layout whose LinearLayout root serves as the load-more container and holds a
 * ProgressBar and a TextView. inflate builds the tree and calls bind. bind takes the root itself
 * as loadMore, looks up the two children by id, and throws on the first one missing. The
 * constructor then stores the root twice, once as rootView and once as loadMore.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ListviewFooterViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * loadMore is the same object as rootView, so changes made through either field, such as
   * visibility, apply to the whole footer.
   */
  @NonNull
  public final LinearLayout loadMore;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tv;

  private ListviewFooterViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadMore,
      @NonNull ProgressBar progress, @NonNull TextView tv) {
    this.rootView = rootView;
    this.loadMore = loadMore;
    this.progress = progress;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, and the root enters the parent only through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.listview_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewFooterViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The root cast runs before any id is set, but it cannot break out of this block: a
    // non-LinearLayout root throws ClassCastException instead.
    missingId: {
      // The root view itself is the load-more container.
      LinearLayout loadMore = (LinearLayout) rootView;
      // progress is checked before tv, so a layout missing both reports progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Both the first and second arguments refer to the same LinearLayout root.
      return new ListviewFooterViewBinding((LinearLayout) rootView, loadMore, progress, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
