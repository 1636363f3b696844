/*
 * Binds the activity_address_detail layout: a LinearLayout root holding a ListView, an
 * empty-notice TextView and the common header. bind resolves the ids in alphabetical order and
 * throws, naming the first absent one, so an instance is made only when all three views exist.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ActivityAddressDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView addressDetailList;

  @NonNull
  public final TextView emptyNotice;

  /**
   * Binding of the included header layout, not the raw view.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  private ActivityAddressDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView addressDetailList, @NonNull TextView emptyNotice,
      @NonNull LayoutCommonHeaderBinding header) {
    this.rootView = rootView;
    this.addressDetailList = addressDetailList;
    this.emptyNotice = emptyNotice;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is true, which
   * then requires a non-null parent.
   */
  @NonNull
  public static ActivityAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressDetailBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block, so any failed lookup can break to the shared error path with id still
    // holding the id that was missing.
    missingId: {
      id = R.id.address_detail_list;
      ListView addressDetailList = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailList == null) {
        break missingId;
      }

      id = R.id.empty_notice;
      TextView emptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (emptyNotice == null) {
        break missingId;
      }

      // Example: if address_detail_list and empty_notice are found but header is not, the
      // exception names R.id.header.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      // rootView must be a LinearLayout, as the cast here requires.
      return new ActivityAddressDetailBinding((LinearLayout) rootView, addressDetailList,
          emptyNotice, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
