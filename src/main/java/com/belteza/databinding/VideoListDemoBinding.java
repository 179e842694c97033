/*
 * Binds the video_list_demo layout's close button and video box. The binding's root is the parent
 * view the layout was inflated into, not a new view of its own.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class VideoListDemoBinding implements ViewBinding {
  /**
   * Typed as View, not a layout class, since it is whatever parent was passed to inflate or view
   * was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout videoBox;

  private VideoListDemoBinding(@NonNull View rootView, @NonNull ImageButton closeButton,
      @NonNull LinearLayout videoBox) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.videoBox = videoBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListDemoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails fast with the message parent
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated content to parent, and bind then searches parent itself,
    // so the returned root is parent.
    inflater.inflate(R.layout.video_list_demo, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoListDemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = (ImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.video_box;
      LinearLayout videoBox = (LinearLayout) rootView.findViewById(id);
      if (videoBox == null) {
        break missingId;
      }

      return new VideoListDemoBinding(rootView, closeButton, videoBox);
    }
    // Reached after the first failed lookup, with id naming it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
