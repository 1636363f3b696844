/*
 * Binds the popup_login_policy_confirm layout, a LinearLayout root holding four TextViews for
 * title, message, confirm and cancel. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id in a fixed order and returns a binding only when all four are found.
 * getRoot returns the LinearLayout, which callers place in their window or dialog.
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

public final class PopupLoginPolicyConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupCancel;

  @NonNull
  public final TextView popupConfirm;

  @NonNull
  public final TextView popupMessage;

  @NonNull
  public final TextView popupTitle;

  private PopupLoginPolicyConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupCancel, @NonNull TextView popupConfirm, @NonNull TextView popupMessage,
      @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.popupCancel = popupCancel;
    this.popupConfirm = popupConfirm;
    this.popupMessage = popupMessage;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLoginPolicyConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLoginPolicyConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off still lets the inflater build layout params from it.
    // addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.popup_login_policy_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLoginPolicyConfirmBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up. After any break it therefore names the missing
    // view. The order is cancel, confirm, message, title, so only the first absent view is
    // reported.
    int id;
    missingId: {
      id = R.id.popup_cancel;
      TextView popupCancel = ViewBindings.findChildViewById(rootView, id);
      if (popupCancel == null) {
        break missingId;
      }

      id = R.id.popup_confirm;
      TextView popupConfirm = ViewBindings.findChildViewById(rootView, id);
      if (popupConfirm == null) {
        break missingId;
      }

      id = R.id.popup_message;
      TextView popupMessage = ViewBindings.findChildViewById(rootView, id);
      if (popupMessage == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      return new PopupLoginPolicyConfirmBinding((LinearLayout) rootView, popupCancel, popupConfirm,
          popupMessage, popupTitle);
    }
    // Turns the numeric id into its resource name for the message. For example, a layout lacking
    // popup_message throws with "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
