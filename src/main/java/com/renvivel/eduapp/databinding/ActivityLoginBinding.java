/*
 * Binds the activity_login layout to typed references: two text views, a ViewPager2, a material
 * TabLayout and a CheckedTextView under a RelativeLayout root. inflate builds the layout and calls
 * bind, which finds each view by ID and throws on the first one not found. Unlike the other
 * layouts here, it has no nested header binding.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivel.eduapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The root is a RelativeLayout, so getRoot narrows ViewBinding's View return type to
 * RelativeLayout.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ViewPager2 loginPager;

  @NonNull
  public final TabLayout loginTab;

  @NonNull
  public final CheckedTextView policyText;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView, @NonNull TextView forgetPwd,
      @NonNull TextView loginBtn, @NonNull ViewPager2 loginPager, @NonNull TabLayout loginTab,
      @NonNull CheckedTextView policyText) {
    this.rootView = rootView;
    this.forgetPwd = forgetPwd;
    this.loginBtn = loginBtn;
    this.loginPager = loginPager;
    this.loginTab = loginTab;
    this.policyText = policyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches through addView only when requested; attachToParent set to
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // Resolves five IDs in field order. If forget_pwd and login_btn exist but login_pager does
    // not, the block exits with id set to R.id.login_pager, and login_tab and policy_text are
    // never looked up.
    missingId: {
      id = R.id.forget_pwd;
      TextView forgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_pager;
      ViewPager2 loginPager = ViewBindings.findChildViewById(rootView, id);
      if (loginPager == null) {
        break missingId;
      }

      id = R.id.login_tab;
      // The TabLayout comes from the material components library; the assignment makes any other
      // view class under this ID fail with ClassCastException.
      TabLayout loginTab = ViewBindings.findChildViewById(rootView, id);
      if (loginTab == null) {
        break missingId;
      }

      id = R.id.policy_text;
      CheckedTextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      // The cast fails unless the layout's root is a RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, forgetPwd, loginBtn, loginPager,
          loginTab, policyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
