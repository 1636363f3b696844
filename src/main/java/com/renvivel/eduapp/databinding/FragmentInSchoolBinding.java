/*
 * View binding for a fragment layout whose LinearLayout root holds one required ListView. inflate
 * builds the view tree and passes its root to bind. bind looks the list up by id and either
 * returns a binding with both references or throws NullPointerException naming the missing id.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class FragmentInSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addressInList;

  private FragmentInSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull ListView addressInList) {
    this.rootView = rootView;
    this.addressInList = addressInList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added to the parent by hand afterwards, so bind always
    // receives the layout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_in_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInSchoolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address_in_list;
      ListView addressInList = ViewBindings.findChildViewById(rootView, id);
      if (addressInList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentInSchoolBinding((LinearLayout) rootView, addressInList);
    }
    // Only reached through the break above, when the list view was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
