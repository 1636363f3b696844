/*
 * Binds the activity_scan_confirm layout: three text views, an image view and a header wrapped in
 * its own binding. Both inflate overloads pass the inflated root to bind, which finds
 * cancel_login, confirm_login, confirm_text, header and imageView in that order. It builds the
 * instance through the private constructor once all five exist; the first absent one is named in a
 * NullPointerException.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityScanConfirmBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelLogin;

  @NonNull
  public final TextView confirmLogin;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  /**
   * Found by the id imageView, the last lookup in bind.
   */
  @NonNull
  public final ImageView imageView;

  private ActivityScanConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelLogin, @NonNull TextView confirmLogin, @NonNull TextView confirmText,
      @NonNull LayoutCommonHeaderBinding header, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.cancelLogin = cancelLogin;
    this.confirmLogin = confirmLogin;
    this.confirmText = confirmText;
    this.header = header;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; parent must be non-null
    // when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_scan_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // If confirm_text and imageView are both missing, confirm_text is reported, because the block
    // is left at the first null lookup.
    missingId: {
      id = R.id.cancel_login;
      TextView cancelLogin = ViewBindings.findChildViewById(rootView, id);
      if (cancelLogin == null) {
        break missingId;
      }

      id = R.id.confirm_login;
      TextView confirmLogin = ViewBindings.findChildViewById(rootView, id);
      if (confirmLogin == null) {
        break missingId;
      }

      id = R.id.confirm_text;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ActivityScanConfirmBinding((ConstraintLayout) rootView, cancelLogin, confirmLogin,
          confirmText, binding_header, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
