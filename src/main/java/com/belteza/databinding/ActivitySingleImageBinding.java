/*
 * Binds the activity_single_image layout, a FrameLayout root holding a floating action button and
 * a list, to typed fields. bind casts the root, looks up fab and lvSingleImage, and throws naming
 * the first one it cannot find. inflate creates the tree and hands its root to bind.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySingleImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView: bind stores the root itself here rather than a looked-up child.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ListView lvSingleImage;

  private ActivitySingleImageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull FloatingActionButton fab, @NonNull ListView lvSingleImage) {
    this.rootView = rootView;
    this.content = content;
    this.fab = fab;
    this.lvSingleImage = lvSingleImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only supplies layout params. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleImageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The root serves as content, so there is no lookup and it can never be reported missing. A
      // root that is not a FrameLayout throws ClassCastException here, before any child is
      // checked.
      FrameLayout content = (FrameLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.lvSingleImage;
      ListView lvSingleImage = rootView.findViewById(id);
      if (lvSingleImage == null) {
        break missingId;
      }

      // rootView and content receive the same root object.
      return new ActivitySingleImageBinding((FrameLayout) rootView, content, fab, lvSingleImage);
    }
    // Resolves the failed ID, fab or lvSingleImage, to its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
