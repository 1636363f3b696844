/*
 * Gives typed access to the activity_ai_model layout, a LinearLayout root with one ListView and
 * the common header. inflate creates the tree, and bind checks both ids before the private
 * constructor stores them.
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

public final class ActivityAiModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView aiList;

  /**
   * Separate binding object created from the included header's root view.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  private ActivityAiModelBinding(@NonNull LinearLayout rootView, @NonNull ListView aiList,
      @NonNull LayoutCommonHeaderBinding header) {
    this.rootView = rootView;
    this.aiList = aiList;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never attaches during inflation; addView runs only when attachToParent is true and then needs
   * a non-null parent.
   */
  @NonNull
  public static ActivityAiModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiModelBinding bind(@NonNull View rootView) {
    int id;
    // aiList is checked first, so if both views are missing the error names aiList, not header.
    missingId: {
      id = R.id.aiList;
      ListView aiList = ViewBindings.findChildViewById(rootView, id);
      if (aiList == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view was found, so LayoutCommonHeaderBinding.bind always gets a
      // non-null view.
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      return new ActivityAiModelBinding((LinearLayout) rootView, aiList, binding_header);
    }
    // The missing id becomes its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
