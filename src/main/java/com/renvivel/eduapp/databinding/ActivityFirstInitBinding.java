/*
 * Binds the activity_first_init layout to typed references: three image views, two text views,
 * three AppCompatEditText fields, a LinearLayout container and the nested common header. inflate
 * builds the layout and hands its root to bind. bind resolves all ten views in the same order as
 * the fields and throws on the first missing one, so callers never see a partly filled binding.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

/**
 * Holds only references; it keeps no other state and adds no listeners.
 */
public final class ActivityFirstInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView changeOldEye;

  @NonNull
  public final ImageView changePwdEye;

  @NonNull
  public final ImageView changePwdEye2;

  @NonNull
  public final TextView changeSubmit;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final AppCompatEditText pwdEditText1;

  @NonNull
  public final AppCompatEditText pwdEditText2;

  @NonNull
  public final LinearLayout pwdOldLayout;

  @NonNull
  public final AppCompatEditText pwdOldText;

  @NonNull
  public final TextView stepText;

  /**
   * Receives the views in bind's lookup order; since it is private, only bind calls it, after
   * every reference has been checked for null.
   */
  private ActivityFirstInitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView changeOldEye, @NonNull ImageView changePwdEye,
      @NonNull ImageView changePwdEye2, @NonNull TextView changeSubmit,
      @NonNull LayoutCommonHeaderBinding header, @NonNull AppCompatEditText pwdEditText1,
      @NonNull AppCompatEditText pwdEditText2, @NonNull LinearLayout pwdOldLayout,
      @NonNull AppCompatEditText pwdOldText, @NonNull TextView stepText) {
    this.rootView = rootView;
    this.changeOldEye = changeOldEye;
    this.changePwdEye = changePwdEye;
    this.changePwdEye2 = changePwdEye2;
    this.changeSubmit = changeSubmit;
    this.header = header;
    this.pwdEditText1 = pwdEditText1;
    this.pwdEditText2 = pwdEditText2;
    this.pwdOldLayout = pwdOldLayout;
    this.pwdOldText = pwdOldText;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstInitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstInitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; whether the root joins it
    // depends on attachToParent, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.activity_first_init, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstInitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The lookups stop at the first null. If change_old_eye, change_pwd_eye and change_pwd_eye2
    // are found but change_submit is not, the block exits with id equal to R.id.change_submit, and
    // the remaining six IDs are never checked.
    missingId: {
      id = R.id.change_old_eye;
      ImageView changeOldEye = ViewBindings.findChildViewById(rootView, id);
      if (changeOldEye == null) {
        break missingId;
      }

      id = R.id.change_pwd_eye;
      ImageView changePwdEye = ViewBindings.findChildViewById(rootView, id);
      if (changePwdEye == null) {
        break missingId;
      }

      id = R.id.change_pwd_eye2;
      ImageView changePwdEye2 = ViewBindings.findChildViewById(rootView, id);
      if (changePwdEye2 == null) {
        break missingId;
      }

      id = R.id.change_submit;
      TextView changeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changeSubmit == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is made in the middle of the sequence, so if a later lookup fails, this
      // object is dropped and the exception names the later ID.
      LayoutCommonHeaderBinding headerBinding = LayoutCommonHeaderBinding.bind(header);

      // The layout IDs pwd_edit_text_1 and pwd_edit_text_2 map to the fields pwdEditText1 and
      // pwdEditText2.
      id = R.id.pwd_edit_text_1;
      AppCompatEditText pwdEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditText1 == null) {
        break missingId;
      }

      id = R.id.pwd_edit_text_2;
      AppCompatEditText pwdEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (pwdEditText2 == null) {
        break missingId;
      }

      id = R.id.pwd_old_layout;
      LinearLayout pwdOldLayout = ViewBindings.findChildViewById(rootView, id);
      if (pwdOldLayout == null) {
        break missingId;
      }

      id = R.id.pwd_old_text;
      AppCompatEditText pwdOldText = ViewBindings.findChildViewById(rootView, id);
      if (pwdOldText == null) {
        break missingId;
      }

      id = R.id.step_text;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root, matching getRoot's return type.
      return new ActivityFirstInitBinding((LinearLayout) rootView, changeOldEye, changePwdEye,
          changePwdEye2, changeSubmit, headerBinding, pwdEditText1, pwdEditText2, pwdOldLayout,
          pwdOldText, stepText);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
