/*
 * Binds the adapter_single_video layout, exposing its buttons, images, texts, a nested
 * LinearLayout and a YouTubeThumbnailView as final typed fields. inflate creates the view tree
 * from the layout resource, optionally adds it to a parent, and passes the root to bind. bind
 * resolves every child ID one after another and constructs the binding only when all are present;
 * otherwise it throws with the resource name of the first ID it could not resolve. Because bind
 * casts the root to LinearLayout, it accepts only a view of that type as the root.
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

public final class AdapterSingleVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFollow;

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
  public final ImageView ivViews;

  /**
   * A LinearLayout found inside the root by ID, not the root itself.
   */
  @NonNull
  public final LinearLayout llSingleVideo;

  /**
   * A thumbnail view type from the YouTube Android Player API, located and checked like the plain
   * Android widgets.
   */
  @NonNull
  public final YouTubeThumbnailView thumbnailSimilarVideo;

  @NonNull
  public final TextView tvCommentsNo;

  @NonNull
  public final TextView tvFavoriteNo;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvMainVideoTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostText;

  @NonNull
  public final TextView tvPostedBy;

  /**
   * tvShare and tvShareNo are two distinct TextViews resolved from two separate IDs.
   */
  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareNo;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvUpNext;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoViews;

  @NonNull
  public final TextView tvViews;

  /**
   * Private constructor: bind is the single entry point, so by the time this runs each argument is
   * known to be non-null; it performs no lookups itself.
   */
  private AdapterSingleVideoBinding(@NonNull LinearLayout rootView, @NonNull Button btnFollow,
      @NonNull ImageView ivComments, @NonNull ImageView ivFavorite, @NonNull ImageView ivImage,
      @NonNull ImageView ivProfilePic, @NonNull ImageView ivShare, @NonNull ImageView ivViews,
      @NonNull LinearLayout llSingleVideo, @NonNull YouTubeThumbnailView thumbnailSimilarVideo,
      @NonNull TextView tvCommentsNo, @NonNull TextView tvFavoriteNo, @NonNull TextView tvFollowers,
      @NonNull TextView tvMainVideoTitle, @NonNull TextView tvName, @NonNull TextView tvPostText,
      @NonNull TextView tvPostedBy, @NonNull TextView tvShare, @NonNull TextView tvShareNo,
      @NonNull TextView tvTag, @NonNull TextView tvUpNext, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvVideoViews, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivComments = ivComments;
    this.ivFavorite = ivFavorite;
    this.ivImage = ivImage;
    this.ivProfilePic = ivProfilePic;
    this.ivShare = ivShare;
    this.ivViews = ivViews;
    this.llSingleVideo = llSingleVideo;
    this.thumbnailSimilarVideo = thumbnailSimilarVideo;
    this.tvCommentsNo = tvCommentsNo;
    this.tvFavoriteNo = tvFavoriteNo;
    this.tvFollowers = tvFollowers;
    this.tvMainVideoTitle = tvMainVideoTitle;
    this.tvName = tvName;
    this.tvPostText = tvPostText;
    this.tvPostedBy = tvPostedBy;
    this.tvShare = tvShare;
    this.tvShareNo = tvShareNo;
    this.tvTag = tvTag;
    this.tvUpNext = tvUpNext;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoViews = tvVideoViews;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the layout root itself; the parent
    // argument, when present, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.adapter_single_video, parent, false);
    if (attachToParent) {
      // The root is added to parent before bind validates it, so a missing view causes the
      // exception after attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSingleVideoBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw it still holds the ID that failed.
    int id;
    // A break from anywhere in this labeled block jumps past the constructor call to the error
    // path below it.
    missingId: {
      id = R.id.btnFollow;
      Button btnFollow = (Button) rootView.findViewById(id);
      if (btnFollow == null) {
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

      id = R.id.ivViews;
      ImageView ivViews = (ImageView) rootView.findViewById(id);
      if (ivViews == null) {
        break missingId;
      }

      id = R.id.llSingleVideo;
      LinearLayout llSingleVideo = (LinearLayout) rootView.findViewById(id);
      if (llSingleVideo == null) {
        break missingId;
      }

      id = R.id.thumbnailSimilarVideo;
      // A view under this ID that is not a YouTubeThumbnailView throws ClassCastException here
      // instead of reaching the missing-ID error.
      YouTubeThumbnailView thumbnailSimilarVideo = (YouTubeThumbnailView) rootView.findViewById(id);
      if (thumbnailSimilarVideo == null) {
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

      id = R.id.tvFollowers;
      TextView tvFollowers = (TextView) rootView.findViewById(id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvMainVideoTitle;
      TextView tvMainVideoTitle = (TextView) rootView.findViewById(id);
      if (tvMainVideoTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = (TextView) rootView.findViewById(id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.tvPostedBy;
      TextView tvPostedBy = (TextView) rootView.findViewById(id);
      if (tvPostedBy == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvShareNo;
      TextView tvShareNo = (TextView) rootView.findViewById(id);
      if (tvShareNo == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = (TextView) rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvUpNext;
      TextView tvUpNext = (TextView) rootView.findViewById(id);
      if (tvUpNext == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = (TextView) rootView.findViewById(id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoViews;
      TextView tvVideoViews = (TextView) rootView.findViewById(id);
      if (tvVideoViews == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = (TextView) rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null; the root cast requires a LinearLayout.
      return new AdapterSingleVideoBinding((LinearLayout) rootView, btnFollow, ivComments,
          ivFavorite, ivImage, ivProfilePic, ivShare, ivViews, llSingleVideo, thumbnailSimilarVideo,
          tvCommentsNo, tvFavoriteNo, tvFollowers, tvMainVideoTitle, tvName, tvPostText, tvPostedBy,
          tvShare, tvShareNo, tvTag, tvUpNext, tvVideoTitle, tvVideoViews, tvViews);
    }
    // Example: if tvUpNext is absent but every earlier view was found, id is R.id.tvUpNext and
    // getResourceName returns its package:type/entry name ending in id/tvUpNext.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a layout lacking any required view fails at bind time
    // rather than later at the first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
