/*
 * Binds the activity_person layout, giving typed fields for its text views, the two EditText
 * inputs, the image view and a header wrapped in its own binding. Both inflate overloads funnel
 * into bind, which looks up all nine required children in a fixed order and builds the instance
 * only when every lookup succeeds; the first absent view is named in a NullPointerException. The
 * private constructor keeps bind as the only source of instances.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityPersonBinding implements ViewBinding {
  /**
   * Private, reached only through getRoot; bind casts the passed view to LinearLayout, so another
   * root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePhone;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final TextView personDept;

  @NonNull
  public final TextView personDeptName;

  @NonNull
  public final ImageView personHead;

  /**
   * EditText rather than TextView, so its text can be edited; the same holds for personPhone.
   */
  @NonNull
  public final EditText personMail;

  @NonNull
  public final TextView personName;

  @NonNull
  public final EditText personPhone;

  @NonNull
  public final TextView personSex;

  private ActivityPersonBinding(@NonNull LinearLayout rootView, @NonNull TextView changePhone,
      @NonNull LayoutCommonHeaderBinding header, @NonNull TextView personDept,
      @NonNull TextView personDeptName, @NonNull ImageView personHead,
      @NonNull EditText personMail, @NonNull TextView personName, @NonNull EditText personPhone,
      @NonNull TextView personSex) {
    this.rootView = rootView;
    this.changePhone = changePhone;
    this.header = header;
    this.personDept = personDept;
    this.personDeptName = personDeptName;
    this.personHead = personHead;
    this.personMail = personMail;
    this.personName = personName;
    this.personPhone = personPhone;
    this.personSex = personSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false, so no parent supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root for bind; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Lookups go change_phone, header, person_dept, person_dept_name, person_head, person_mail,
    // person_name, person_phone, person_sex; if person_head and person_sex are both absent,
    // person_head is reported, since the block is left at the first null.
    missingId: {
      id = R.id.change_phone;
      TextView changePhone = ViewBindings.findChildViewById(rootView, id);
      if (changePhone == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is bound before the remaining lookups, so it is wrapped even when a later view
      // then turns out missing and the instance is never built.
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.person_dept;
      TextView personDept = ViewBindings.findChildViewById(rootView, id);
      if (personDept == null) {
        break missingId;
      }

      id = R.id.person_dept_name;
      TextView personDeptName = ViewBindings.findChildViewById(rootView, id);
      if (personDeptName == null) {
        break missingId;
      }

      id = R.id.person_head;
      ImageView personHead = ViewBindings.findChildViewById(rootView, id);
      if (personHead == null) {
        break missingId;
      }

      id = R.id.person_mail;
      EditText personMail = ViewBindings.findChildViewById(rootView, id);
      if (personMail == null) {
        break missingId;
      }

      id = R.id.person_name;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      id = R.id.person_phone;
      EditText personPhone = ViewBindings.findChildViewById(rootView, id);
      if (personPhone == null) {
        break missingId;
      }

      id = R.id.person_sex;
      TextView personSex = ViewBindings.findChildViewById(rootView, id);
      if (personSex == null) {
        break missingId;
      }

      return new ActivityPersonBinding((LinearLayout) rootView, changePhone, binding_header,
          personDept, personDeptName, personHead, personMail, personName, personPhone, personSex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
