/*
 * View binding for the live preview screen: it inflates that layout, looks up each required child
 * view by id once and exposes them as final fields, so callers get typed references instead of
 * repeated lookups. inflate builds the view tree and hands its root to bind. bind checks every id
 * in a fixed order and either returns a binding holding all of them or throws, naming the first id
 * it could not find. The layout root must be a ConstraintLayout, because bind casts it.
 */
package com.renvivel.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvivel.eduapp.R;
import com.kathline.barcode.CameraSourcePreview;
import com.kathline.barcode.GraphicOverlay;
import com.kathline.barcode.ViewfinderView;

public final class ActivityLivePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomMask;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView imgExit;

  @NonNull
  public final TextView imgLight;

  @NonNull
  public final ImageView imgSwitchCamera;

  @NonNull
  public final ConstraintLayout previewBox;

  /**
   * Camera preview of the barcode library's CameraSourcePreview type; like the other fields, it is
   * non-null once bind has returned.
   */
  @NonNull
  public final CameraSourcePreview previewView;

  @NonNull
  public final TextView scanHint;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private, so instances only come from bind, which has already null-checked every argument.
   */
  private ActivityLivePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomMask, @NonNull GraphicOverlay graphicOverlay,
      @NonNull ImageView imgBack, @NonNull TextView imgExit, @NonNull TextView imgLight,
      @NonNull ImageView imgSwitchCamera, @NonNull ConstraintLayout previewBox,
      @NonNull CameraSourcePreview previewView, @NonNull TextView scanHint,
      @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.graphicOverlay = graphicOverlay;
    this.imgBack = imgBack;
    this.imgExit = imgExit;
    this.imgLight = imgLight;
    this.imgSwitchCamera = imgSwitchCamera;
    this.previewBox = previewBox;
    this.previewView = previewView;
    this.scanHint = scanHint;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than the parent, which is
    // what bind needs; attaching is done by hand below, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivePreviewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after an early break out of the block it
    // names the view that was missing.
    int id;
    // Each lookup leaves this block on null; falling out of it means a required view is absent.
    missingId: {
      id = R.id.bottom_mask;
      RelativeLayout bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.graphic_overlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_exit;
      TextView imgExit = ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = R.id.img_light;
      TextView imgLight = ViewBindings.findChildViewById(rootView, id);
      if (imgLight == null) {
        break missingId;
      }

      id = R.id.img_switch_camera;
      ImageView imgSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchCamera == null) {
        break missingId;
      }

      id = R.id.preview_box;
      ConstraintLayout previewBox = ViewBindings.findChildViewById(rootView, id);
      if (previewBox == null) {
        break missingId;
      }

      id = R.id.preview_view;
      CameraSourcePreview previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scan_hint;
      TextView scanHint = ViewBindings.findChildViewById(rootView, id);
      if (scanHint == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when all ten child lookups succeeded; the cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityLivePreviewBinding((ConstraintLayout) rootView, bottomMask, graphicOverlay,
          imgBack, imgExit, imgLight, imgSwitchCamera, previewBox, previewView, scanHint,
          viewfinderView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so a missing img_back
    // shows up under that name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
