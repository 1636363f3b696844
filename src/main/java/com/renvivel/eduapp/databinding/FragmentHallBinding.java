/*
 * Resolves the hall fragment's app list, header and loading container once in bind, checking each
 * exists, and keeps them as typed final fields.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.fragment_hall: the header, the app list and the loading container.
 */
public final class FragmentHallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView appList;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final LinearLayout loadingContainer;

  private FragmentHallBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView appList,
      @NonNull LayoutCommonHeaderBinding header, @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.appList = appList;
    this.header = header;
    this.loadingContainer = loadingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent afterwards when asked, so bind receives
    // the layout root itself; parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHallBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this labelled block, leaving id set to the view that
    // was absent.
    missingId: {
      id = R.id.app_list;
      // The target type is taken from the variable, so a non-RecyclerView under this id fails with
      // ClassCastException.
      RecyclerView appList = ViewBindings.findChildViewById(rootView, id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header include is bound through its own binding class and stored as that binding.
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      return new FragmentHallBinding((FrameLayout) rootView, appList, binding_header,
          loadingContainer);
    }
    // The resource name of the absent id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
