/*
 * Resolves the web screen's header, WebView and loading overlay views once in bind and keeps them
 * as typed final fields; binding stops with an exception at the first absent view.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;

/**
 * Binding for R.layout.activity_webview: the header, the WebView and the loading overlay with its
 * text shown above it.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCommonHeaderBinding header;

  @NonNull
  public final LinearLayout webLoadingOverlay;

  @NonNull
  public final TextView webLoadingText;

  @NonNull
  public final WebView webview;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCommonHeaderBinding header, @NonNull LinearLayout webLoadingOverlay,
      @NonNull TextView webLoadingText, @NonNull WebView webview) {
    this.rootView = rootView;
    // header is the binding of the included header layout, not a raw view.
    this.header = header;
    this.webLoadingOverlay = webLoadingOverlay;
    this.webLoadingText = webLoadingText;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so the view passed to bind is always this
    // layout's root and never the parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null breaks out of this block with id set to that lookup's id, so
    // the code after it knows which view is absent.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      LayoutCommonHeaderBinding binding_header = LayoutCommonHeaderBinding.bind(header);

      id = R.id.web_loading_overlay;
      // The overlay is looked up as a LinearLayout; a view of another class under that id ends in
      // a ClassCastException on this assignment.
      LinearLayout webLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (webLoadingOverlay == null) {
        break missingId;
      }

      id = R.id.web_loading_text;
      TextView webLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (webLoadingText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed.
      return new ActivityWebviewBinding((LinearLayout) rootView, binding_header, webLoadingOverlay,
          webLoadingText, webview);
    }
    // For example, a layout without the WebView makes the message end with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
