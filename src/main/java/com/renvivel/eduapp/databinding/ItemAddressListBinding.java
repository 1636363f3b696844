/*
 * Binds the item_address_list layout: two ImageViews, a title TextView and a plain View,
 * childSpan, under a LinearLayout root. inflate creates the view and passes it to bind. bind
 * resolves the four ids in order and returns an instance only when all are present; otherwise it
 * throws with the first missing id.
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

public final class ItemAddressListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addressIcon;

  @NonNull
  public final TextView addressItemTitle;

  /**
   * Held as plain View, so any view class with the child_span id is accepted.
   */
  @NonNull
  public final View childSpan;

  @NonNull
  public final ImageView img;

  /**
   * Private, so instances exist only once bind has found all four children.
   */
  private ItemAddressListBinding(@NonNull LinearLayout rootView, @NonNull ImageView addressIcon,
      @NonNull TextView addressItemTitle, @NonNull View childSpan, @NonNull ImageView img) {
    this.rootView = rootView;
    this.addressIcon = addressIcon;
    this.addressItemTitle = addressItemTitle;
    this.childSpan = childSpan;
    this.img = img;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value this layout's root; parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.item_address_list, parent, false);
    // Asking to attach with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each result is typed by the variable it is assigned to. A view of a different class under
    // address_icon throws ClassCastException at the assignment rather than reaching the
    // NullPointerException below.
    missingId: {
      id = R.id.address_icon;
      ImageView addressIcon = ViewBindings.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.address_item_title;
      TextView addressItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressItemTitle == null) {
        break missingId;
      }

      id = R.id.child_span;
      View childSpan = ViewBindings.findChildViewById(rootView, id);
      if (childSpan == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root even though all four children were found.
      return new ItemAddressListBinding((LinearLayout) rootView, addressIcon, addressItemTitle,
          childSpan, img);
    }
    // Gives a name ending in id/<entry>; for example, a failed img lookup ends in id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
