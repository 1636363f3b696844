/*
 * Resolves every child view of the phone-change layout once, in bind, so screens use typed final
 * fields instead of repeated lookups; bind stops with an exception unless each child is present.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.activity_update_phone: the step text, the new phone and SMS code inputs,
 * the SMS timer button and the submit button.
 */
public final class ActivityUpdatePhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeSubmit;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final EditText newPhone;

  @NonNull
  public final TextView showPhoneTitle;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final TextView smsTimer;

  @NonNull
  public final TextView stepShow;

  private ActivityUpdatePhoneBinding(@NonNull LinearLayout rootView, @NonNull TextView changeSubmit,
      @NonNull LayoutCommonHeaderBinding header, @NonNull EditText newPhone,
      @NonNull TextView showPhoneTitle, @NonNull EditText smsCode, @NonNull TextView smsTimer,
      @NonNull TextView stepShow) {
    this.rootView = rootView;
    this.changeSubmit = changeSubmit;
    this.header = header;
    this.newPhone = newPhone;
    this.showPhoneTitle = showPhoneTitle;
    this.smsCode = smsCode;
    this.smsTimer = smsTimer;
    this.stepShow = stepShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds a detached view, leaving the caller to attach getRoot, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards keeps root equal to the
    // layout's top view in both cases; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out to the throw below, and id still holds that
    // lookup's id.
    missingId: {
      id = R.id.change_submit;
      TextView changeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changeSubmit == null) {
        break missingId;
      }

      // The header is an included layout, so its view is found as one child and then handed to the
      // header binding's own bind.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.new_phone;
      // findChildViewById takes its target type from the variable, so a view of another class
      // under this id fails with ClassCastException on this assignment.
      EditText newPhone = ViewBindings.findChildViewById(rootView, id);
      if (newPhone == null) {
        break missingId;
      }

      id = R.id.show_phone_title;
      TextView showPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (showPhoneTitle == null) {
        break missingId;
      }

      id = R.id.sms_code;
      EditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.sms_timer;
      TextView smsTimer = ViewBindings.findChildViewById(rootView, id);
      if (smsTimer == null) {
        break missingId;
      }

      id = R.id.step_show;
      TextView stepShow = ViewBindings.findChildViewById(rootView, id);
      if (stepShow == null) {
        break missingId;
      }

      // Reaching here means all seven lookups succeeded; the root is cast to LinearLayout, the
      // layout's top view type.
      return new ActivityUpdatePhoneBinding((LinearLayout) rootView, changeSubmit, binding_header,
          newPhone, showPhoneTitle, smsCode, smsTimer, stepShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first absent id in lookup order, which here is alphabetical by field
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
