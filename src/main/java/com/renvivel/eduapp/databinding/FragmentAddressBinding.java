/*
 * Resolves the address fragment's seven child views in bind and keeps them as typed final fields,
 * giving callers the search box, tabs, pager and lists without repeated lookups; the first absent
 * view stops binding with an exception.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.fragment_address: the search box with its clear button and result list,
 * the address book tabs and pager, and the loading container.
 */
public final class FragmentAddressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 addressPager;

  @NonNull
  public final EditText addressSearch;

  @NonNull
  public final TabLayout addressTab;

  /**
   * Held as the included layout's own binding, so header children are reached through it.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ImageView searchClean;

  @NonNull
  public final ListView searchList;

  private FragmentAddressBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 addressPager,
      @NonNull EditText addressSearch, @NonNull TabLayout addressTab,
      @NonNull LayoutCommonHeaderBinding header, @NonNull LinearLayout loadingContainer,
      @NonNull ImageView searchClean, @NonNull ListView searchList) {
    this.rootView = rootView;
    this.addressPager = addressPager;
    this.addressSearch = addressSearch;
    this.addressTab = addressTab;
    this.header = header;
    this.loadingContainer = loadingContainer;
    this.searchClean = searchClean;
    this.searchList = searchList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent by hand when asked, so bind gets the
    // layout's own root; attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup; a null result breaks out of this labelled block to the
    // throw, with id naming the view not found.
    missingId: {
      id = R.id.address_pager;
      // The generic lookup takes its type from the variable, so a view of another class under this
      // id fails with ClassCastException here.
      ViewPager2 addressPager = ViewBindings.findChildViewById(rootView, id);
      if (addressPager == null) {
        break missingId;
      }

      // Looked up as an EditText so callers can read and watch the typed search text directly.
      id = R.id.address_search;
      EditText addressSearch = ViewBindings.findChildViewById(rootView, id);
      if (addressSearch == null) {
        break missingId;
      }

      id = R.id.address_tab;
      TabLayout addressTab = ViewBindings.findChildViewById(rootView, id);
      if (addressTab == null) {
        break missingId;
      }

      id = R.id.header;
      // The include's view is fetched as a plain View and handed to
      // LayoutCommonHeaderBinding.bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.search_clean;
      ImageView searchClean = ViewBindings.findChildViewById(rootView, id);
      if (searchClean == null) {
        break missingId;
      }

      id = R.id.search_list;
      ListView searchList = ViewBindings.findChildViewById(rootView, id);
      if (searchList == null) {
        break missingId;
      }

      // All seven lookups passed; the root is cast to FrameLayout, the layout's top view type.
      return new FragmentAddressBinding((FrameLayout) rootView, addressPager, addressSearch,
          addressTab, binding_header, loadingContainer, searchClean, searchList);
    }
    // getResourceName gives the full name of the absent id, for example the search list's id when
    // that view is not in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
