/*
 * Binds the item_ailist_act_item layout, an ImageView and a TextView under a LinearLayout root.
 * inflate builds the view and calls bind. bind finds item_ai_icon, then item_ai_name, and builds
 * the instance only if both exist; otherwise it throws a NullPointerException naming the missing
 * id.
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

public final class ItemAilistActItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAiIcon;

  @NonNull
  public final TextView itemAiName;

  /**
   * Private; only bind calls it, after both lookups succeed.
   */
  private ItemAilistActItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemAiIcon, @NonNull TextView itemAiName) {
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
  public static ItemAilistActItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAilistActItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning this layout's root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_ailist_act_item, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAilistActItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If item_ai_icon is missing, item_ai_name is never searched and the error names item_ai_icon.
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

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemAilistActItemBinding((LinearLayout) rootView, itemAiIcon, itemAiName);
    }
    // Converts the failing id into a resource name ending in id/<entry> for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
