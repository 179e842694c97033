/*
 * Gives typed access to the 22 views of the adapter_main_page layout, whose root must be a
 * LinearLayout. Both inflate overloads inflate that layout and hand its root to bind, and bind can
 * also be called on a view inflated elsewhere. bind looks up every required id in a fixed order
 * and builds the object only when all of them are present; otherwise it throws with the name of
 * the first id it could not find. All fields are final and filled once by the private constructor,
 * so one binding stays tied to the view tree it was built from.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

/**
 * Instances come only from bind, so every public field below holds a view that was found under the
 * root at bind time.
 */
public final class AdapterMainPageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, not
   * by looking up an id.
   */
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
  public final ImageView ivFeaturedVideo;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareOutSide;

  @NonNull
  public final ImageView ivVideo1;

  @NonNull
  public final ImageView ivVideo2;

  @NonNull
  public final LinearLayout llFeatured;

  @NonNull
  public final LinearLayout llThumbnailVideo;

  /**
   * Declared with the YouTube player library's thumbnail type, so the view under this id in the
   * layout must be of that type, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final YouTubeThumbnailView thumbnailVideo;

  @NonNull
  public final TextView tvCommentsNo;

  @NonNull
  public final TextView tvDancerType;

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

  @NonNull
  public final VideoView videoView;

  /**
   * Stores the views exactly as bind found them and does no checking of its own; nulls are kept
   * out only because bind stops before reaching here.
   */
  private AdapterMainPageBinding(@NonNull LinearLayout rootView, @NonNull Button btnFollow,
      @NonNull TextView errorTxt, @NonNull ImageView ivComments, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivFeaturedVideo, @NonNull ImageView ivImage,
      @NonNull ImageView ivProfilePic, @NonNull ImageView ivShare, @NonNull ImageView ivShareOutSide,
      @NonNull ImageView ivVideo1, @NonNull ImageView ivVideo2, @NonNull LinearLayout llFeatured,
      @NonNull LinearLayout llThumbnailVideo, @NonNull YouTubeThumbnailView thumbnailVideo,
      @NonNull TextView tvCommentsNo, @NonNull TextView tvDancerType,
      @NonNull TextView tvFavoriteNo, @NonNull TextView tvName, @NonNull TextView tvPostSubject,
      @NonNull TextView tvPostText, @NonNull TextView tvShareNo, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.errorTxt = errorTxt;
    this.ivComments = ivComments;
    this.ivFavorite = ivFavorite;
    this.ivFeaturedVideo = ivFeaturedVideo;
    this.ivImage = ivImage;
    this.ivProfilePic = ivProfilePic;
    this.ivShare = ivShare;
    this.ivShareOutSide = ivShareOutSide;
    this.ivVideo1 = ivVideo1;
    this.ivVideo2 = ivVideo2;
    this.llFeatured = llFeatured;
    this.llThumbnailVideo = llThumbnailVideo;
    this.thumbnailVideo = thumbnailVideo;
    this.tvCommentsNo = tvCommentsNo;
    this.tvDancerType = tvDancerType;
    this.tvFavoriteNo = tvFavoriteNo;
    this.tvName = tvName;
    this.tvPostSubject = tvPostSubject;
    this.tvPostText = tvPostText;
    this.tvShareNo = tvShareNo;
    this.videoView = videoView;
  }

  /**
   * Returns the view bind received, narrowed to LinearLayout as a covariant return of the
   * ViewBinding method.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the layout's root layout parameters are not resolved against any container
   * and the view is left unattached.
   */
  @NonNull
  public static AdapterMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout's own root
    // instead of the parent; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.adapter_main_page, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, so it also works on a view that was inflated earlier
   * and is being reused.
   */
  @NonNull
  public static AdapterMainPageBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Reaching the return at the end of this block means all 22 lookups succeeded; any break jumps
    // past it to the error code below with id still set to the failed lookup.
    missingId: {
      id = R.id.btnFollow;
      Button btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.errorTxt;
      TextView errorTxt = rootView.findViewById(id);
      if (errorTxt == null) {
        break missingId;
      }

      id = R.id.ivComments;
      ImageView ivComments = rootView.findViewById(id);
      if (ivComments == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = rootView.findViewById(id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivFeaturedVideo;
      ImageView ivFeaturedVideo = rootView.findViewById(id);
      if (ivFeaturedVideo == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = rootView.findViewById(id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivShareOutSide;
      ImageView ivShareOutSide = rootView.findViewById(id);
      if (ivShareOutSide == null) {
        break missingId;
      }

      id = R.id.ivVideo1;
      ImageView ivVideo1 = rootView.findViewById(id);
      if (ivVideo1 == null) {
        break missingId;
      }

      id = R.id.ivVideo2;
      ImageView ivVideo2 = rootView.findViewById(id);
      if (ivVideo2 == null) {
        break missingId;
      }

      id = R.id.llFeatured;
      LinearLayout llFeatured = rootView.findViewById(id);
      if (llFeatured == null) {
        break missingId;
      }

      id = R.id.llThumbnailVideo;
      LinearLayout llThumbnailVideo = rootView.findViewById(id);
      if (llThumbnailVideo == null) {
        break missingId;
      }

      id = R.id.thumbnailVideo;
      YouTubeThumbnailView thumbnailVideo = rootView.findViewById(id);
      if (thumbnailVideo == null) {
        break missingId;
      }

      id = R.id.tvCommentsNo;
      TextView tvCommentsNo = rootView.findViewById(id);
      if (tvCommentsNo == null) {
        break missingId;
      }

      id = R.id.tvDancerType;
      TextView tvDancerType = rootView.findViewById(id);
      if (tvDancerType == null) {
        break missingId;
      }

      id = R.id.tvFavoriteNo;
      TextView tvFavoriteNo = rootView.findViewById(id);
      if (tvFavoriteNo == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPostSubject;
      TextView tvPostSubject = rootView.findViewById(id);
      if (tvPostSubject == null) {
        break missingId;
      }

      id = R.id.tvPostText;
      TextView tvPostText = rootView.findViewById(id);
      if (tvPostText == null) {
        break missingId;
      }

      id = R.id.tvShareNo;
      TextView tvShareNo = rootView.findViewById(id);
      if (tvShareNo == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every id
      // was found.
      return new AdapterMainPageBinding((LinearLayout) rootView, btnFollow, errorTxt, ivComments,
          ivFavorite, ivFeaturedVideo, ivImage, ivProfilePic, ivShare, ivShareOutSide, ivVideo1,
          ivVideo2, llFeatured, llThumbnailVideo, thumbnailVideo, tvCommentsNo, tvDancerType,
          tvFavoriteNo, tvName, tvPostSubject, tvPostText, tvShareNo, videoView);
    }
    // For example, if btnFollow through tvPostText are all found but tvShareNo is missing, id
    // holds R.id.tvShareNo and getResourceName gives its full package:type/entry name, such as
    // com.belteza:id/tvShareNo; videoView is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
