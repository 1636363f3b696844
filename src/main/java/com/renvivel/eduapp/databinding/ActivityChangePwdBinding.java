/*
 * Binds the activity_change_pwd layout, a LinearLayout root with three EditTexts, three TextViews
 * and the common header. Callers use inflate, which builds the tree and passes it to bind. bind
 * finds the seven child views in alphabetical order of id and throws on the first missing one, so
 * the private constructor only ever receives non-null views.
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

public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three EditText fields are typed as EditText, so callers get their input without casting.
   */
  @NonNull
  public final EditText changeNewConfirm;

  @NonNull
  public final EditText changeNewPwd;

  @NonNull
  public final EditText changeOldPwd;

  @NonNull
  public final TextView changeOldText;

  @NonNull
  public final TextView changeSubmit;

  @NonNull
  public final TextView forgetOld;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  /**
   * Only bind calls this, after all seven lookups have succeeded.
   */
  private ActivityChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText changeNewConfirm, @NonNull EditText changeNewPwd,
      @NonNull EditText changeOldPwd, @NonNull TextView changeOldText,
      @NonNull TextView changeSubmit, @NonNull TextView forgetOld,
      @NonNull LayoutCommonHeaderBinding header) {
    this.rootView = rootView;
    this.changeNewConfirm = changeNewConfirm;
    this.changeNewPwd = changeNewPwd;
    this.changeOldPwd = changeOldPwd;
    this.changeOldText = changeOldText;
    this.changeSubmit = changeSubmit;
    this.forgetOld = forgetOld;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToParent false and added by hand when requested, so parent may
   * be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out with id still set to that lookup's id.
    missingId: {
      id = R.id.change_new_confirm;
      EditText changeNewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (changeNewConfirm == null) {
        break missingId;
      }

      id = R.id.change_new_pwd;
      EditText changeNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (changeNewPwd == null) {
        break missingId;
      }

      id = R.id.change_old_pwd;
      EditText changeOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (changeOldPwd == null) {
        break missingId;
      }

      // Example: if change_new_confirm, change_new_pwd and change_old_pwd exist but
      // change_old_text does not, the exception names change_old_text and no later id is checked.
      id = R.id.change_old_text;
      TextView changeOldText = ViewBindings.findChildViewById(rootView, id);
      if (changeOldText == null) {
        break missingId;
      }

      id = R.id.change_submit;
      TextView changeSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changeSubmit == null) {
        break missingId;
      }

      id = R.id.forget_old;
      TextView forgetOld = ViewBindings.findChildViewById(rootView, id);
      if (forgetOld == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Created only after the header view is found, as a nested binding over it.
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      // The cast requires the bound root to be a LinearLayout.
      return new ActivityChangePwdBinding((LinearLayout) rootView, changeNewConfirm, changeNewPwd,
          changeOldPwd, changeOldText, changeSubmit, forgetOld, binding_header);
    }
    // getResourceName renders the int id as package:type/name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
