/*
 * Wraps the adapter_single_image layout so callers reach its child views through typed final
 * fields instead of their own findViewById calls. Both inflate overloads build the view tree and
 * then hand its root to bind, which looks up every required child by ID in a fixed order and only
 * constructs an instance once all of them are found. The first lookup that fails stops the search
 * and raises an exception naming that ID, so no partly filled binding ever exists. The root given
 * to bind must itself be a LinearLayout, because bind casts it.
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

public final class AdapterSingleImageBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached through getRoot; it is the very view object bind
   * received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child that bind found under the R.id of the same name; all are
   * final and were checked for null before construction, so callers need no null checks of their
   * own.
   */
  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView ivComments;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivPost;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivViews;

  /**
   * A nested LinearLayout found by ID inside the root, separate from rootView itself.
   */
  @NonNull
  public final LinearLayout llMainImage;

  @NonNull
  public final TextView tvCommentsNo;

  @NonNull
  public final TextView tvFavoriteNo;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvImageTitle;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostText;

  @NonNull
  public final TextView tvShareNo;

  @NonNull
  public final TextView tvSimilarImages;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvViews;

  /**
   * Private, so instances come only from bind, directly or through inflate, and every argument has
   * already passed its null check; the constructor only stores references.
   */
  private AdapterSingleImageBinding(@NonNull LinearLayout rootView, @NonNull Button btnFollow,
      @NonNull ImageView ivComments, @NonNull ImageView ivFavorite, @NonNull ImageView ivImage1,
      @NonNull ImageView ivPost, @NonNull ImageView ivProfilePic, @NonNull ImageView ivShare,
      @NonNull ImageView ivViews, @NonNull LinearLayout llMainImage,
      @NonNull TextView tvCommentsNo, @NonNull TextView tvFavoriteNo,
      @NonNull TextView tvFollowers, @NonNull TextView tvImageTitle, @NonNull TextView tvName,
      @NonNull TextView tvPostText, @NonNull TextView tvShareNo, @NonNull TextView tvSimilarImages,
      @NonNull TextView tvTag, @NonNull TextView tvViews) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.ivComments = ivComments;
    this.ivFavorite = ivFavorite;
    this.ivImage1 = ivImage1;
    this.ivPost = ivPost;
    this.ivProfilePic = ivProfilePic;
    this.ivShare = ivShare;
    this.ivViews = ivViews;
    this.llMainImage = llMainImage;
    this.tvCommentsNo = tvCommentsNo;
    this.tvFavoriteNo = tvFavoriteNo;
    this.tvFollowers = tvFollowers;
    this.tvImageTitle = tvImageTitle;
    this.tvName = tvName;
    this.tvPostText = tvPostText;
    this.tvShareNo = tvShareNo;
    this.tvSimilarImages = tvSimilarImages;
    this.tvTag = tvTag;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSingleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSingleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root, not the parent;
    // a non-null parent still lets it build matching layout params for that root.
    View root = inflater.inflate(R.layout.adapter_single_image, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so if bind throws, the root has already been added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSingleImageBinding bind(@NonNull View rootView) {
    // Always holds the last ID tried, so after a break it names exactly the view that was missing.
    int id;
    // Labeled block: any break skips the return and falls through to the throw after the block,
    // while reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.btnFollow;
      // The cast is unchecked at compile time; a view with this ID but another type throws
      // ClassCastException rather than the missing-view error.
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

      id = R.id.ivImage1;
      ImageView ivImage1 = (ImageView) rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.ivPost;
      ImageView ivPost = (ImageView) rootView.findViewById(id);
      if (ivPost == null) {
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

      id = R.id.llMainImage;
      LinearLayout llMainImage = (LinearLayout) rootView.findViewById(id);
      if (llMainImage == null) {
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

      id = R.id.tvImageTitle;
      TextView tvImageTitle = (TextView) rootView.findViewById(id);
      if (tvImageTitle == null) {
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

      id = R.id.tvShareNo;
      TextView tvShareNo = (TextView) rootView.findViewById(id);
      if (tvShareNo == null) {
        break missingId;
      }

      id = R.id.tvSimilarImages;
      TextView tvSimilarImages = (TextView) rootView.findViewById(id);
      if (tvSimilarImages == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextView tvTag = (TextView) rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = (TextView) rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      return new AdapterSingleImageBinding((LinearLayout) rootView, btnFollow, ivComments,
          ivFavorite, ivImage1, ivPost, ivProfilePic, ivShare, ivViews, llMainImage, tvCommentsNo,
          tvFavoriteNo, tvFollowers, tvImageTitle, tvName, tvPostText, tvShareNo, tvSimilarImages,
          tvTag, tvViews);
    }
    // Worked case: if tvName is the first lookup that returns null, id equals R.id.tvName and
    // getResourceName yields its full package:type/entry name, ending in id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means callers of bind and both inflate
    // overloads never receive an incomplete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
