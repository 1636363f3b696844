/*
 * Binds the activity_notice layout: a header wrapped in its own binding and a ListView. bind,
 * reached from either inflate overload, finds the header first and then notice_list, and builds
 * the instance only when both exist; the first one missing is named in a NullPointerException.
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

public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final ListView noticeList;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeaderBinding header, @NonNull ListView noticeList) {
    this.rootView = rootView;
    this.header = header;
    this.noticeList = noticeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    // Order decides the report: with neither header nor notice_list present, header is named,
    // since its lookup comes first.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.notice_list;
      ListView noticeList = ViewBindings.findChildViewById(rootView, id);
      if (noticeList == null) {
        break missingId;
      }

      return new ActivityNoticeBinding((LinearLayout) rootView, binding_header, noticeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
