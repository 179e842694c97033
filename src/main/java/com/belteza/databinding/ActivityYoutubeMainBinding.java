/*
 * Gives typed access to the views of layout activity_youtube_main. inflate builds the tree from
 * that layout and passes it to bind, and bind resolves twenty-four child ids under the root before
 * calling the private constructor. Two ids in the layout are written in snake case, pick_button
 * and record_button, and bind stores them in the fields pickButton and recordButton. Each lookup
 * is checked before the constructor runs, so a returned binding has every field set, and a missing
 * id ends in an exception that names it.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

/**
 * Once built, an instance stays fixed: all fields are final, and only bind can create one.
 */
public final class ActivityYoutubeMainBinding implements ViewBinding {
  /**
   * This is the view handed to bind. It is cast to LinearLayout, which requires the layout's
   * outermost element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field from here on is non-null once the instance exists, because bind refuses to
   * construct it if any lookup returned null.
   */
  @NonNull
  public final Button btnUploadLink;

  @NonNull
  public final CardView cvAddLink;

  @NonNull
  public final CardView cvCamera;

  @NonNull
  public final CardView cvGallery;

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
  public final LinearLayout llAddLink;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final MultiAutoCompleteTextView mtvTags;

  /**
   * Filled from R.id.pick_button, so the field name differs from the id name in the layout;
   * searching the layout for pickButton finds nothing.
   */
  @NonNull
  public final Button pickButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from R.id.record_button, following the same snake-case id to camelCase field mapping as
   * pickButton.
   */
  @NonNull
  public final Button recordButton;

  /**
   * scrollView is found as a descendant by its own id, separately from rootView. Scrolling content
   * is reached through this field, not through getRoot.
   */
  @NonNull
  public final ScrollView scrollView;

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
  public final TextView tvShare;

  /**
   * Arguments follow the alphabetical field order used by bind's return, so adding a view means
   * changing the field, this signature, the lookup and the return together.
   */
  private ActivityYoutubeMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnUploadLink,
      @NonNull CardView cvAddLink, @NonNull CardView cvCamera, @NonNull CardView cvGallery,
      @NonNull EditText etAddLink, @NonNull EditText etDescription, @NonNull EditText etSubject,
      @NonNull ImageView ivAddLink, @NonNull ImageView ivBack, @NonNull ImageView ivCamera,
      @NonNull ImageView ivGallery, @NonNull LinearLayout llAddLink, @NonNull LinearLayout llOptions,
      @NonNull MultiAutoCompleteTextView mtvTags, @NonNull Button pickButton,
      @NonNull ProgressBar progressBar, @NonNull Button recordButton, @NonNull ScrollView scrollView,
      @NonNull TextView tvAddLink, @NonNull TextView tvCamera, @NonNull TextView tvChooseAOption,
      @NonNull TextView tvGallery, @NonNull TextView tvNewPost, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.btnUploadLink = btnUploadLink;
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
    this.llAddLink = llAddLink;
    this.llOptions = llOptions;
    this.mtvTags = mtvTags;
    this.pickButton = pickButton;
    this.progressBar = progressBar;
    this.recordButton = recordButton;
    this.scrollView = scrollView;
    this.tvAddLink = tvAddLink;
    this.tvCamera = tvCamera;
    this.tvChooseAOption = tvChooseAOption;
    this.tvGallery = tvGallery;
    this.tvNewPost = tvNewPost;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout object that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent LayoutParams nor attachment applies here, because the parent is null and
    // attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which bind
    // searches; the parent, if given, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.activity_youtube_main, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routing through bind means an inflated tree missing any required id throws here instead of
    // yielding a partial binding.
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeMainBinding bind(@NonNull View rootView) {
    // Still holds the last id tried when a break happens, so the error message can name the view
    // that was missing.
    int id;
    // A break from this labeled block jumps past the return to the throw; the block itself can
    // only leave through that return or a break.
    missingId: {
      // Lookups stop at the first null, so if both btnUploadLink and tvShare are absent, only
      // btnUploadLink is reported.
      id = R.id.btnUploadLink;
      Button btnUploadLink = (Button) rootView.findViewById(id);
      if (btnUploadLink == null) {
        break missingId;
      }

      id = R.id.cvAddLink;
      CardView cvAddLink = (CardView) rootView.findViewById(id);
      if (cvAddLink == null) {
        break missingId;
      }

      id = R.id.cvCamera;
      CardView cvCamera = (CardView) rootView.findViewById(id);
      if (cvCamera == null) {
        break missingId;
      }

      id = R.id.cvGallery;
      CardView cvGallery = (CardView) rootView.findViewById(id);
      if (cvGallery == null) {
        break missingId;
      }

      id = R.id.etAddLink;
      EditText etAddLink = (EditText) rootView.findViewById(id);
      if (etAddLink == null) {
        break missingId;
      }

      id = R.id.etDescription;
      EditText etDescription = (EditText) rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etSubject;
      EditText etSubject = (EditText) rootView.findViewById(id);
      if (etSubject == null) {
        break missingId;
      }

      id = R.id.ivAddLink;
      ImageView ivAddLink = (ImageView) rootView.findViewById(id);
      if (ivAddLink == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = (ImageView) rootView.findViewById(id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = (ImageView) rootView.findViewById(id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.llAddLink;
      LinearLayout llAddLink = (LinearLayout) rootView.findViewById(id);
      if (llAddLink == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = (LinearLayout) rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.mtvTags;
      MultiAutoCompleteTextView mtvTags = (MultiAutoCompleteTextView) rootView.findViewById(id);
      if (mtvTags == null) {
        break missingId;
      }

      id = R.id.pick_button;
      Button pickButton = (Button) rootView.findViewById(id);
      if (pickButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.record_button;
      Button recordButton = (Button) rootView.findViewById(id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvAddLink;
      TextView tvAddLink = (TextView) rootView.findViewById(id);
      if (tvAddLink == null) {
        break missingId;
      }

      id = R.id.tvCamera;
      TextView tvCamera = (TextView) rootView.findViewById(id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.tvChooseAOption;
      TextView tvChooseAOption = (TextView) rootView.findViewById(id);
      if (tvChooseAOption == null) {
        break missingId;
      }

      id = R.id.tvGallery;
      TextView tvGallery = (TextView) rootView.findViewById(id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tvNewPost;
      TextView tvNewPost = (TextView) rootView.findViewById(id);
      if (tvNewPost == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast only at this point, after all twenty-four lookups succeeded.
      return new ActivityYoutubeMainBinding((LinearLayout) rootView, btnUploadLink, cvAddLink,
          cvCamera, cvGallery, etAddLink, etDescription, etSubject, ivAddLink, ivBack, ivCamera,
          ivGallery, llAddLink, llOptions, mtvTags, pickButton, progressBar, recordButton,
          scrollView, tvAddLink, tvCamera, tvChooseAOption, tvGallery, tvNewPost, tvShare);
    }
    // Converts the numeric id into its package:type/entry name. For example, a missing
    // record_button is reported with the entry record_button, not recordButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always surfaces as a NullPointerException carrying that resource name. It
    // never produces a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
