/*
 * Binds the adapter_videos layout, holding the root LinearLayout and each required child,
 * including a YouTubeThumbnailView and an errorTxt TextView, in final fields. inflate builds the
 * tree from the layout resource, may add the root to a parent, and then calls bind. bind looks up
 * each ID in order and builds the object only when every lookup succeeds; at the first missing
 * view it throws with that ID's resource name. The root must be a LinearLayout because bind casts
 * it.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public final class AdapterVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final TextView errorTxt;

  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llThumbnailVideo;

  /**
   * A thumbnail view type from the YouTube Android Player API, looked up and null-checked like the
   * standard widgets.
   */
  @NonNull
  public final YouTubeThumbnailView thumbnailVideo;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCommentsNo;

  @NonNull
  public final TextView tvFavoriteNo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostSubject;

  @NonNull
  public final TextView tvPostText;

  @NonNull
  public final TextView tvShareNo;

  /**
   * Private so every instance passes through bind's checks first; the constructor itself only
   * copies references.
   */
  private AdapterVideosBinding(@NonNull LinearLayout rootView, @NonNull Button btnFollow,
      @NonNull TextView errorTxt, @NonNull ImageView ivComments, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivImage, @NonNull ImageView ivProfilePic, @NonNull ImageView ivShare,
      @NonNull LinearLayout llThumbnailVideo, @NonNull YouTubeThumbnailView thumbnailVideo,
      @NonNull TextView tvCity, @NonNull TextView tvCommentsNo, @NonNull TextView tvFavoriteNo,
      @NonNull TextView tvName, @NonNull TextView tvPostSubject, @NonNull TextView tvPostText,
      @NonNull TextView tvShareNo) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.errorTxt = errorTxt;
    this.ivComments = ivComments;
    this.ivFavorite = ivFavorite;
    this.ivImage = ivImage;
    this.ivProfilePic = ivProfilePic;
    this.ivShare = ivShare;
    this.llThumbnailVideo = llThumbnailVideo;
    this.thumbnailVideo = thumbnailVideo;
    this.tvCity = tvCity;
    this.tvCommentsNo = tvCommentsNo;
    this.tvFavoriteNo = tvFavoriteNo;
    this.tvName = tvName;
    this.tvPostSubject = tvPostSubject;
    this.tvPostText = tvPostText;
    this.tvShareNo = tvShareNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's root; the parent only shapes that
    // root's layout params.
    View root = inflater.inflate(R.layout.adapter_videos, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so a failed lookup throws with the root already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideosBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, which becomes the one reported when a lookup fails.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error code after it.
    missingId: {
      id = R.id.btnFollow;
      Button btnFollow = (Button) rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = (TextView) rootView.findViewById(id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.ivComments;
      ImageView ivComments = (ImageView) rootView.findViewById(id);
      if (ivComments == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = (ImageView) rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = (ImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = (ImageView) rootView.findViewById(id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llThumbnailVideo;
      LinearLayout llThumbnailVideo = (LinearLayout) rootView.findViewById(id);
      if (llThumbnailVideo == null) {
        break missingId;
      }

      id = R.id.thumbnailVideo;
      YouTubeThumbnailView thumbnailVideo = (YouTubeThumbnailView) rootView.findViewById(id);
      if (thumbnailVideo == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCommentsNo;
      TextView tvCommentsNo = (TextView) rootView.findViewById(id);
      if (tvCommentsNo == null) {
        break missingId;
      }

      id = R.id.tvFavoriteNo;
      TextView tvFavoriteNo = (TextView) rootView.findViewById(id);
      if (tvFavoriteNo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostSubject;
      TextView tvPostSubject = (TextView) rootView.findViewById(id);
      if (tvPostSubject == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = (TextView) rootView.findViewById(id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.tvShareNo;
      TextView tvShareNo = (TextView) rootView.findViewById(id);
      if (tvShareNo == null) {
        break missingId;
      }

      // Runs only once every lookup has produced a non-null view.
      return new AdapterVideosBinding((LinearLayout) rootView, btnFollow, errorTxt, ivComments,
          ivFavorite, ivImage, ivProfilePic, ivShare, llThumbnailVideo, thumbnailVideo, tvCity,
          tvCommentsNo, tvFavoriteNo, tvName, tvPostSubject, tvPostText, tvShareNo);
    }
    // Example: if errorTxt is not in the tree, id stays R.id.errorTxt and getResourceName gives a
    // package:type/entry name ending in id/errorTxt.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means inflate and bind either return a complete binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
