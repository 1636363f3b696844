/*
 * Binds the fragment_smscode layout under a ConstraintLayout root: two LoginActionEditText inputs,
 * code and phone, plus a timer TextView. inflate builds the tree and then calls bind. bind
 * resolves code, phone and timer in that order. It returns an instance only when all three exist
 * and otherwise throws with the first missing id.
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

import com.renvivel.eduapp.R;
import com.renvivel.eduapp.widget.LoginActionEditText;

public final class FragmentSmscodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginActionEditText code;

  @NonNull
  public final LoginActionEditText phone;

  @NonNull
  public final TextView timer;

  private FragmentSmscodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginActionEditText code, @NonNull LoginActionEditText phone,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.code = code;
    this.phone = phone;
    this.timer = timer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent with no attaching, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentSmscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout's root, not parent.
    View root = inflater.inflate(R.layout.fragment_smscode, parent, false);
    // attachToParent true with a null parent fails inside addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmscodeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The lookup order (code, phone, timer) decides which id is reported when several are absent.
    missingId: {
      id = R.id.code;
      LoginActionEditText code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.phone;
      LoginActionEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      return new FragmentSmscodeBinding((ConstraintLayout) rootView, code, phone, timer);
    }
    // The name ends in id/code, id/phone or id/timer, depending on where the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
