/*
 * Binds the twelve views of the OA item layout, including counters, action labels, containers and
 * a status-bar view, into one object under a FrameLayout root. inflate builds the tree from
 * R.layout.item_fg_main_oa and calls bind. bind resolves each id in a fixed order and fails fast
 * on the first one it cannot find. On success, the private constructor copies the views into
 * public final fields, which callers use to set text or listeners. The binding keeps no state
 * beyond these references.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class ItemFgMainOaBinding implements ViewBinding {
  /**
   * The private root is exposed through getRoot as a FrameLayout, matching the cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView identity;

  @NonNull
  public final LinearLayout mainHeader;

  @NonNull
  public final TextView nfc;

  @NonNull
  public final TextView oaMore;

  @NonNull
  public final LinearLayout oaReceive;

  @NonNull
  public final TextView oaReceiveNum;

  @NonNull
  public final LinearLayout oaTogether;

  @NonNull
  public final TextView oaTogetherNum;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView scan;

  @NonNull
  public final LinearLayout staffShow;

  @NonNull
  public final View statusBar;

  /**
   * The parameter order must match the argument order in bind; the parameters of the same type are
   * easy to swap without a compile error.
   */
  private ItemFgMainOaBinding(@NonNull FrameLayout rootView, @NonNull TextView identity,
      @NonNull LinearLayout mainHeader, @NonNull TextView nfc, @NonNull TextView oaMore,
      @NonNull LinearLayout oaReceive, @NonNull TextView oaReceiveNum,
      @NonNull LinearLayout oaTogether, @NonNull TextView oaTogetherNum, @NonNull TextView pay,
      @NonNull TextView scan, @NonNull LinearLayout staffShow, @NonNull View statusBar) {
    this.rootView = rootView;
    this.identity = identity;
    this.mainHeader = mainHeader;
    this.nfc = nfc;
    this.oaMore = oaMore;
    this.oaReceive = oaReceive;
    this.oaReceiveNum = oaReceiveNum;
    this.oaTogether = oaTogether;
    this.oaTogetherNum = oaTogetherNum;
    this.pay = pay;
    this.scan = scan;
    this.staffShow = staffShow;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFgMainOaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent false gives a detached root, which is what the one-argument
   * overload relies on. Passing attachToParent true with a null parent throws NullPointerException
   * at addView.
   */
  @NonNull
  public static ItemFgMainOaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fg_main_oa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFgMainOaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Twelve lookups run in sequence, and each stores its id before searching so a break leaves id
    // on the failing view. A later view is never checked once an earlier one is missing.
    missingId: {
      id = R.id.identity;
      TextView identity = ViewBindings.findChildViewById(rootView, id);
      if (identity == null) {
        break missingId;
      }

      id = R.id.main_header;
      LinearLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.nfc;
      TextView nfc = ViewBindings.findChildViewById(rootView, id);
      if (nfc == null) {
        break missingId;
      }

      id = R.id.oa_more;
      TextView oaMore = ViewBindings.findChildViewById(rootView, id);
      if (oaMore == null) {
        break missingId;
      }

      id = R.id.oa_receive;
      LinearLayout oaReceive = ViewBindings.findChildViewById(rootView, id);
      if (oaReceive == null) {
        break missingId;
      }

      id = R.id.oa_receive_num;
      TextView oaReceiveNum = ViewBindings.findChildViewById(rootView, id);
      if (oaReceiveNum == null) {
        break missingId;
      }

      id = R.id.oa_together;
      LinearLayout oaTogether = ViewBindings.findChildViewById(rootView, id);
      if (oaTogether == null) {
        break missingId;
      }

      id = R.id.oa_together_num;
      TextView oaTogetherNum = ViewBindings.findChildViewById(rootView, id);
      if (oaTogetherNum == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = ViewBindings.findChildViewById(rootView, id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.staff_show;
      LinearLayout staffShow = ViewBindings.findChildViewById(rootView, id);
      if (staffShow == null) {
        break missingId;
      }

      // This id is spelled statusBar, not in the underscore style of the other ids, and
      // LayoutCommonHeaderBinding resolves the same R.id.statusBar.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout, or ClassCastException is thrown here.
      return new ItemFgMainOaBinding((FrameLayout) rootView, identity, mainHeader, nfc, oaMore,
          oaReceive, oaReceiveNum, oaTogether, oaTogetherNum, pay, scan, staffShow, statusBar);
    }
    // Example: if oa_receive_num is missing, five lookups succeed, the sixth breaks with id equal
    // to R.id.oa_receive_num, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
