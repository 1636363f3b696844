/*
 * Provides typed references to the item_address_detail layout: seven TextViews and a nested
 * LinearLayout, landLine, all under a LinearLayout root. inflate builds the tree and calls bind.
 * bind looks up each id in field order and either returns an instance holding all eight children
 * or throws a NullPointerException carrying the first missing id's resource name. The fields are
 * public and final, so callers read them directly but cannot replace them.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemAddressDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressDetailPhone;

  @NonNull
  public final TextView addressDetailTel;

  @NonNull
  public final TextView addressDetailTelTwo;

  @NonNull
  public final TextView addressLandLine;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressPosition;

  /**
   * Typed as LinearLayout, so the view with id landLine must be a LinearLayout or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout landLine;

  @NonNull
  public final TextView parentDept;

  /**
   * Private; bind supplies every argument only after checking it for null.
   */
  private ItemAddressDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressDetailPhone, @NonNull TextView addressDetailTel,
      @NonNull TextView addressDetailTelTwo, @NonNull TextView addressLandLine,
      @NonNull TextView addressName, @NonNull TextView addressPosition,
      @NonNull LinearLayout landLine, @NonNull TextView parentDept) {
    this.rootView = rootView;
    this.addressDetailPhone = addressDetailPhone;
    this.addressDetailTel = addressDetailTel;
    this.addressDetailTelTwo = addressDetailTelTwo;
    this.addressLandLine = addressLandLine;
    this.addressName = addressName;
    this.addressPosition = addressPosition;
    this.landLine = landLine;
    this.parentDept = parentDept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the inflated root rather than parent, so bind searches
    // the right tree.
    View root = inflater.inflate(R.layout.item_address_detail, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // There are eight lookups, in field order. If only address_detail_tel_two is missing, the
    // first two succeed, id stays at address_detail_tel_two, and the message names it.
    missingId: {
      id = R.id.address_detail_phone;
      TextView addressDetailPhone = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailPhone == null) {
        break missingId;
      }

      id = R.id.address_detail_tel;
      TextView addressDetailTel = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailTel == null) {
        break missingId;
      }

      id = R.id.address_detail_tel_two;
      TextView addressDetailTelTwo = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailTelTwo == null) {
        break missingId;
      }

      id = R.id.address_land_line;
      TextView addressLandLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLandLine == null) {
        break missingId;
      }

      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_position;
      TextView addressPosition = ViewBindings.findChildViewById(rootView, id);
      if (addressPosition == null) {
        break missingId;
      }

      // This id's entry name is landLine, unlike the underscored names used elsewhere; the lookup
      // only matches that exact name.
      id = R.id.landLine;
      LinearLayout landLine = ViewBindings.findChildViewById(rootView, id);
      if (landLine == null) {
        break missingId;
      }

      id = R.id.parent_dept;
      TextView parentDept = ViewBindings.findChildViewById(rootView, id);
      if (parentDept == null) {
        break missingId;
      }

      // Every child is non-null here; the cast throws if the root is not a LinearLayout.
      return new ItemAddressDetailBinding((LinearLayout) rootView, addressDetailPhone,
          addressDetailTel, addressDetailTelTwo, addressLandLine, addressName, addressPosition,
          landLine, parentDept);
    }
    // Builds a package:type/entry name so the failing view can be identified from the message
    // alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
