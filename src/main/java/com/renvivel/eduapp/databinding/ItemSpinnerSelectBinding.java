/*
 * View binding for the spinner's selected-item layout, whose only view is its TextView root. Both
 * inflate overloads end in bind, which null-checks the root and casts it.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renvivel.eduapp.R;

public final class ItemSpinnerSelectBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSpinnerSelectBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row, not the parent, because attach is false here; the addView
    // below attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_spinner_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerSelectBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other view type.
    return new ItemSpinnerSelectBinding((TextView) rootView);
  }
}
