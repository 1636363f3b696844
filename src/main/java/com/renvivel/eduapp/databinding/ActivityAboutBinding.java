/*
 * Holds typed references to the views of the activity_about layout: a LinearLayout root, five
 * TextViews and the included common header. inflate builds the view tree and hands it to bind,
 * which looks up each required id in turn and throws on the first one missing. The private
 * constructor only stores what bind found, so every public field is non-null once an instance
 * exists.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutText;

  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final TextView cleanCache;

  /**
   * Nested binding for the included header, built from its root view by
   * LayoutCommonHeaderBinding.bind.
   */
  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView version;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutText,
      @NonNull TextView checkUpdate, @NonNull TextView cleanCache,
      @NonNull LayoutCommonHeaderBinding header, @NonNull TextView privacyText,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.aboutText = aboutText;
    this.checkUpdate = checkUpdate;
    this.cleanCache = cleanCache;
    this.header = header;
    this.privacyText = privacyText;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equal to inflate(inflater, null, false), so the root has no parent and is not attached.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached, then calls addView only when asked; parent must be non-null if
   * attachToParent is true.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return; e.g. with about_text and check_update present but clean_cache
    // absent, id is R.id.clean_cache and the message names it.
    missingId: {
      id = R.id.about_text;
      TextView aboutText = ViewBindings.findChildViewById(rootView, id);
      if (aboutText == null) {
        break missingId;
      }

      id = R.id.check_update;
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.clean_cache;
      TextView cleanCache = ViewBindings.findChildViewById(rootView, id);
      if (cleanCache == null) {
        break missingId;
      }

      id = R.id.header;
      // Kept as a plain View because it is the root of the included layout; a missing header
      // breaks out before its nested bind runs.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, aboutText, checkUpdate, cleanCache,
          binding_header, privacyText, version);
    }
    // Reached only via a break; getResourceName turns the int id into a readable package:type/name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
