/*
 * Holds typed references to the views of the fragment_my layout so callers use fields instead of
 * looking views up by id. Both inflate overloads build the view tree and pass its root to bind.
 * bind searches for each required child by id in a fixed order and builds the instance only when
 * all fifteen are found; otherwise it throws a NullPointerException naming the first missing id.
 * Every reference is final and set once in the private constructor, so an instance always points
 * into one view tree.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

public final class FragmentMyBinding implements ViewBinding {
  /**
   * Top of the bound tree; bind casts the view it is given to FrameLayout before storing it here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final TextView myAbout;

  @NonNull
  public final TextView myAddCard;

  @NonNull
  public final LinearLayout myApply;

  @NonNull
  public final TextView myChangePwd;

  @NonNull
  public final TextView myDept;

  @NonNull
  public final ImageView myHeadImage;

  @NonNull
  public final TextView myIdNum;

  @NonNull
  public final TextView myInfoCollect;

  @NonNull
  public final TextView myLogout;

  @NonNull
  public final LinearLayout myMessage;

  @NonNull
  public final TextView myName;

  @NonNull
  public final TextView mySetting;

  @NonNull
  public final LinearLayout myWait;

  /**
   * Declared as plain View, so bind accepts any view class carrying the statusBar id.
   */
  @NonNull
  public final View statusBar;

  /**
   * Private so that only bind creates instances, and bind calls this only after every lookup
   * returned non-null.
   */
  private FragmentMyBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loadingContainer,
      @NonNull TextView myAbout, @NonNull TextView myAddCard, @NonNull LinearLayout myApply,
      @NonNull TextView myChangePwd, @NonNull TextView myDept, @NonNull ImageView myHeadImage,
      @NonNull TextView myIdNum, @NonNull TextView myInfoCollect, @NonNull TextView myLogout,
      @NonNull LinearLayout myMessage, @NonNull TextView myName, @NonNull TextView mySetting,
      @NonNull LinearLayout myWait, @NonNull View statusBar) {
    this.rootView = rootView;
    this.loadingContainer = loadingContainer;
    this.myAbout = myAbout;
    this.myAddCard = myAddCard;
    this.myApply = myApply;
    this.myChangePwd = myChangePwd;
    this.myDept = myDept;
    this.myHeadImage = myHeadImage;
    this.myIdNum = myIdNum;
    this.myInfoCollect = myInfoCollect;
    this.myLogout = myLogout;
    this.myMessage = myMessage;
    this.myName = myName;
    this.mySetting = mySetting;
    this.myWait = myWait;
    this.statusBar = statusBar;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers can use it as that layout
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the root gets no
   * layout params from a container.
   */
  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind must search; parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // attachToParent true needs a non-null parent, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already inflated from this layout, for example one inflated elsewhere
   * and handed in later.
   */
  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed. The order decides what is reported: if both my_about and my_name are missing, only
    // my_about is named.
    missingId: {
      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.my_about;
      TextView myAbout = ViewBindings.findChildViewById(rootView, id);
      if (myAbout == null) {
        break missingId;
      }

      id = R.id.my_add_card;
      TextView myAddCard = ViewBindings.findChildViewById(rootView, id);
      if (myAddCard == null) {
        break missingId;
      }

      id = R.id.my_apply;
      LinearLayout myApply = ViewBindings.findChildViewById(rootView, id);
      if (myApply == null) {
        break missingId;
      }

      id = R.id.my_change_pwd;
      TextView myChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (myChangePwd == null) {
        break missingId;
      }

      id = R.id.my_dept;
      TextView myDept = ViewBindings.findChildViewById(rootView, id);
      if (myDept == null) {
        break missingId;
      }

      id = R.id.my_head_image;
      ImageView myHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (myHeadImage == null) {
        break missingId;
      }

      id = R.id.my_id_num;
      TextView myIdNum = ViewBindings.findChildViewById(rootView, id);
      if (myIdNum == null) {
        break missingId;
      }

      id = R.id.my_info_collect;
      TextView myInfoCollect = ViewBindings.findChildViewById(rootView, id);
      if (myInfoCollect == null) {
        break missingId;
      }

      id = R.id.my_logout;
      TextView myLogout = ViewBindings.findChildViewById(rootView, id);
      if (myLogout == null) {
        break missingId;
      }

      id = R.id.my_message;
      LinearLayout myMessage = ViewBindings.findChildViewById(rootView, id);
      if (myMessage == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = ViewBindings.findChildViewById(rootView, id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_setting;
      TextView mySetting = ViewBindings.findChildViewById(rootView, id);
      if (mySetting == null) {
        break missingId;
      }

      id = R.id.my_wait;
      LinearLayout myWait = ViewBindings.findChildViewById(rootView, id);
      if (myWait == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded; the cast still throws ClassCastException
      // if the root of the given tree is not a FrameLayout.
      return new FragmentMyBinding((FrameLayout) rootView, loadingContainer, myAbout, myAddCard,
          myApply, myChangePwd, myDept, myHeadImage, myIdNum, myInfoCollect, myLogout, myMessage,
          myName, mySetting, myWait, statusBar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a failed my_about
    // lookup gives a name ending in id/my_about.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout edited to drop a required view fails at bind time instead of
    // leaving a null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
