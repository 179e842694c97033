/*
 * Gives typed access to six views of the adapter_notifications layout under a LinearLayout root.
 * Both inflate overloads inflate that layout and end in bind, which looks up each required id in a
 * fixed order. It builds the binding only when every one is found, and otherwise throws with the
 * name of the first missing id. The fields are final, so a binding keeps the views it was built
 * with.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public final class AdapterNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final LinearLayout llNotification;

  /**
   * Typed as the YouTube player library's thumbnail view; a different view type under this id
   * makes bind fail with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final YouTubeThumbnailView thumbnailVideo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHrAgo;

  @NonNull
  public final TextView tvName;

  private AdapterNotificationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull LinearLayout llNotification, @NonNull YouTubeThumbnailView thumbnailVideo,
      @NonNull TextView tvContent, @NonNull TextView tvHrAgo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.llNotification = llNotification;
    this.thumbnailVideo = thumbnailVideo;
    this.tvContent = tvContent;
    this.tvHrAgo = tvHrAgo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from the XML are not applied against a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // The return inside this block is reached only when all six lookups returned a view; each
    // break leaves id at the lookup that failed.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llNotification;
      LinearLayout llNotification = rootView.findViewById(id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.thumbnailVideo;
      YouTubeThumbnailView thumbnailVideo = rootView.findViewById(id);
      if (thumbnailVideo == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvHrAgo;
      TextView tvHrAgo = rootView.findViewById(id);
      if (tvHrAgo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterNotificationsBinding((LinearLayout) rootView, ivImage, llNotification,
          thumbnailVideo, tvContent, tvHrAgo, tvName);
    }
    // Example: with ivImage, llNotification and thumbnailVideo present but tvContent absent, the
    // exception names com.belteza:id/tvContent, and tvHrAgo and tvName are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
