/*
 * Binds the item_ailist_show layout to typed fields: an ImageView and a TextView under a
 * LinearLayout root. Callers either inflate the layout through one of the inflate methods, which
 * hands the new tree to bind, or call bind directly on a tree they already hold. bind looks up
 * each required child before the constructor runs, so any binding it returns holds non-null views.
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

public final class ItemAilistShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAiIcon;

  @NonNull
  public final TextView itemAiName;

  private ItemAilistShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemAiIcon,
      @NonNull TextView itemAiName) {
    this.rootView = rootView;
    this.itemAiIcon = itemAiIcon;
    this.itemAiName = itemAiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAilistShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAilistShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, while attaching stays
    // false and is done by hand below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ailist_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAilistShowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched, so a break leaves it on the first missing child; with
    // the icon present and the name absent, the message names item_ai_name.
    missingId: {
      id = R.id.item_ai_icon;
      ImageView itemAiIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemAiIcon == null) {
        break missingId;
      }

      id = R.id.item_ai_name;
      TextView itemAiName = ViewBindings.findChildViewById(rootView, id);
      if (itemAiName == null) {
        break missingId;
      }

      return new ItemAilistShowBinding((LinearLayout) rootView, itemAiIcon, itemAiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
