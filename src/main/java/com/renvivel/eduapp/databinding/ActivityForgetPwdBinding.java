/*
 * Binds the activity_forget_pwd layout to typed references: four EditText fields, three text views
 * and the nested common header, all under a LinearLayout root. inflate creates the view tree and
 * hands its root to bind. bind resolves the eight views in field order and throws naming the first
 * missing ID, so a returned instance has no null fields.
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
 * getRoot returns the LinearLayout given to the constructor, which is the same view passed to
 * bind.
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgetConfirm;

  @NonNull
  public final EditText forgetOne;

  @NonNull
  public final EditText forgetPhone;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final EditText forgetTwo;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final EditText smsCode;

  @NonNull
  public final TextView smsTimer;

  /**
   * Private, so every instance comes from bind after all lookups succeeded.
   */
  private ActivityForgetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView forgetConfirm, @NonNull EditText forgetOne, @NonNull EditText forgetPhone,
      @NonNull TextView forgetTitle, @NonNull EditText forgetTwo,
      @NonNull LayoutCommonHeaderBinding header, @NonNull EditText smsCode,
      @NonNull TextView smsTimer) {
    this.rootView = rootView;
    this.forgetConfirm = forgetConfirm;
    this.forgetOne = forgetOne;
    this.forgetPhone = forgetPhone;
    this.forgetTitle = forgetTitle;
    this.forgetTwo = forgetTwo;
    this.header = header;
    this.smsCode = smsCode;
    this.smsTimer = smsTimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the addView below handles attaching, and it requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // The block is left as soon as a lookup returns null, so later views are not examined. For
    // example, with forget_confirm, forget_one and forget_phone present but forget_title missing,
    // id holds R.id.forget_title and that is the only ID reported.
    missingId: {
      id = R.id.forget_confirm;
      TextView forgetConfirm = ViewBindings.findChildViewById(rootView, id);
      if (forgetConfirm == null) {
        break missingId;
      }

      id = R.id.forget_one;
      // The result is assigned to an EditText variable, so an element of a different class under
      // this ID throws ClassCastException rather than counting as missing.
      EditText forgetOne = ViewBindings.findChildViewById(rootView, id);
      if (forgetOne == null) {
        break missingId;
      }

      id = R.id.forget_phone;
      EditText forgetPhone = ViewBindings.findChildViewById(rootView, id);
      if (forgetPhone == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.forget_two;
      EditText forgetTwo = ViewBindings.findChildViewById(rootView, id);
      if (forgetTwo == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and then wrapped by its own binding; the field keeps
      // the wrapper.
      LayoutCommonHeaderBinding headerBinding = LayoutCommonHeaderBinding.bind(header);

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

      // All eight references passed here are non-null, since each null check before it would have
      // exited the block.
      return new ActivityForgetPwdBinding((LinearLayout) rootView, forgetConfirm, forgetOne,
          forgetPhone, forgetTitle, forgetTwo, headerBinding, smsCode, smsTimer);
    }
    // Resolves the int ID to its resource name so the message is readable, for example one ending
    // in id/forget_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
