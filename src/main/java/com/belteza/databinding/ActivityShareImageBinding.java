/*
 * Binds the activity_share_image layout to typed final fields. The layout holds camera, gallery
 * and add-link option cards, subject, description and tag inputs, an image preview, a progress bar
 * and a post-result area. inflate creates the view tree and hands its root to bind, which looks up
 * all twenty-five child views by ID before calling the private constructor. A single missing view
 * makes bind throw instead of returning a partial binding. Instances only hold references: nothing
 * here shows, hides or fills any view.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class ActivityShareImageBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts it to LinearLayout, so a root of another class fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * cvAddLink, cvCamera and cvGallery are AndroidX CardView. The layout must use that class or a
   * subclass under these IDs, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cvAddLink;

  @NonNull
  public final CardView cvCamera;

  @NonNull
  public final CardView cvGallery;

  /**
   * etAddLink, etDescription and etSubject are plain EditText inputs. This class only stores them
   * and never reads or writes their text.
   */
  @NonNull
  public final EditText etAddLink;

  @NonNull
  public final EditText etDescription;

  @NonNull
  public final EditText etSubject;

  @NonNull
  public final ImageView ivAddLink;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivPostSuccess;

  @NonNull
  public final LinearLayout llAddLink;

  @NonNull
  public final LinearLayout llAddPost;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llPostResult;

  /**
   * Declared as AutoCompleteTextView, so the view under mtvTags may be that class or any subclass
   * of it, such as MultiAutoCompleteTextView.
   */
  @NonNull
  public final AutoCompleteTextView mtvTags;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAddLink;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final TextView tvChooseAOption;

  @NonNull
  public final TextView tvGallery;

  @NonNull
  public final TextView tvNewPost;

  @NonNull
  public final TextView tvPostResult;

  @NonNull
  public final TextView tvShare;

  /**
   * Parameters follow the same order as the fields and as the lookups in bind. Adding a view means
   * adding a field, a parameter, an assignment and a lookup, and keeping that order in each.
   */
  private ActivityShareImageBinding(@NonNull LinearLayout rootView, @NonNull CardView cvAddLink,
      @NonNull CardView cvCamera, @NonNull CardView cvGallery, @NonNull EditText etAddLink,
      @NonNull EditText etDescription, @NonNull EditText etSubject, @NonNull ImageView ivAddLink,
      @NonNull ImageView ivBack, @NonNull ImageView ivCamera, @NonNull ImageView ivGallery,
      @NonNull ImageView ivImage, @NonNull ImageView ivPostSuccess,
      @NonNull LinearLayout llAddLink, @NonNull LinearLayout llAddPost,
      @NonNull LinearLayout llOptions, @NonNull LinearLayout llPostResult,
      @NonNull AutoCompleteTextView mtvTags, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAddLink, @NonNull TextView tvCamera, @NonNull TextView tvChooseAOption,
      @NonNull TextView tvGallery, @NonNull TextView tvNewPost, @NonNull TextView tvPostResult,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.cvAddLink = cvAddLink;
    this.cvCamera = cvCamera;
    this.cvGallery = cvGallery;
    this.etAddLink = etAddLink;
    this.etDescription = etDescription;
    this.etSubject = etSubject;
    this.ivAddLink = ivAddLink;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivGallery = ivGallery;
    this.ivImage = ivImage;
    this.ivPostSuccess = ivPostSuccess;
    this.llAddLink = llAddLink;
    this.llAddPost = llAddPost;
    this.llOptions = llOptions;
    this.llPostResult = llPostResult;
    this.mtvTags = mtvTags;
    this.progressBar = progressBar;
    this.tvAddLink = tvAddLink;
    this.tvCamera = tvCamera;
    this.tvChooseAOption = tvChooseAOption;
    this.tvGallery = tvGallery;
    this.tvNewPost = tvNewPost;
    this.tvPostResult = tvPostResult;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only supplies layout params, and attaching is done
    // by addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareImageBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks here, skipping the return and leaving id at the ID that was not
    // found, which the code after the block reports.
    missingId: {
      // Lookups run in alphabetical field order, so if ivBack and tvShare were both absent, ivBack
      // would be reported, because it is checked first.
      id = R.id.cvAddLink;
      CardView cvAddLink = rootView.findViewById(id);
      if (cvAddLink == null) {
        break missingId;
      }

      id = R.id.cvCamera;
      CardView cvCamera = rootView.findViewById(id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.cvGallery;
      CardView cvGallery = rootView.findViewById(id);
      if (cvGallery == null) {
        break missingId;
      }

      id = R.id.etAddLink;
      EditText etAddLink = rootView.findViewById(id);
      if (etAddLink == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etSubject;
      EditText etSubject = rootView.findViewById(id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.ivAddLink;
      ImageView ivAddLink = rootView.findViewById(id);
      if (ivAddLink == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivPostSuccess;
      ImageView ivPostSuccess = rootView.findViewById(id);
      if (ivPostSuccess == null) {
        break missingId;
      }

      id = R.id.llAddLink;
      LinearLayout llAddLink = rootView.findViewById(id);
      if (llAddLink == null) {
        break missingId;
      }

      id = R.id.llAddPost;
      LinearLayout llAddPost = rootView.findViewById(id);
      if (llAddPost == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.llPostResult;
      LinearLayout llPostResult = rootView.findViewById(id);
      if (llPostResult == null) {
        break missingId;
      }

      id = R.id.mtvTags;
      // A view under mtvTags whose class is not an AutoCompleteTextView throws ClassCastException
      // at this assignment, not the missing-view exception.
      AutoCompleteTextView mtvTags = rootView.findViewById(id);
      if (mtvTags == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAddLink;
      TextView tvAddLink = rootView.findViewById(id);
      if (tvAddLink == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvChooseAOption;
      TextView tvChooseAOption = rootView.findViewById(id);
      if (tvChooseAOption == null) {
        break missingId;
      }

      id = R.id.tvGallery;
      TextView tvGallery = rootView.findViewById(id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tvNewPost;
      TextView tvNewPost = rootView.findViewById(id);
      if (tvNewPost == null) {
        break missingId;
      }

      id = R.id.tvPostResult;
      TextView tvPostResult = rootView.findViewById(id);
      if (tvPostResult == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups found a view; the root cast still requires a
      // LinearLayout root.
      return new ActivityShareImageBinding((LinearLayout) rootView, cvAddLink, cvCamera, cvGallery,
          etAddLink, etDescription, etSubject, ivAddLink, ivBack, ivCamera, ivGallery, ivImage,
          ivPostSuccess, llAddLink, llAddPost, llOptions, llPostResult, mtvTags, progressBar,
          tvAddLink, tvCamera, tvChooseAOption, tvGallery, tvNewPost, tvPostResult, tvShare);
    }
    // Turns the numeric ID into its package:type/entry name, for example ending in id/tvShare, so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so a caller catching a different
    // exception type will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
