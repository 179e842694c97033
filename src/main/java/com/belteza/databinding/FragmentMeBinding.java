/*
 * Gives typed access to the fragment_me layout: a LinearLayout root, a grid, a profile image, a
 * filler layout and five text views. The root is exposed twice, as getRoot and as the mefrag
 * field. inflate builds the tree and hands it to bind. bind looks up each child by id in a fixed
 * order, casts the root partway through, and creates the binding only when every lookup succeeds.
 * On the first missing view it throws with that view's resource name instead of returning.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Same object as mefrag; both come from the one root view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivProfilePic;

  @NonNull
  public final LinearLayout llFillSpace;

  @NonNull
  public final LinearLayout mefrag;

  @NonNull
  public final TextView tvFollowers;

  @NonNull
  public final TextView tvFollowing;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOptionImages;

  @NonNull
  public final TextView tvOptionVideos;

  private FragmentMeBinding(@NonNull LinearLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView ivProfilePic, @NonNull LinearLayout llFillSpace,
      @NonNull LinearLayout mefrag, @NonNull TextView tvFollowers, @NonNull TextView tvFollowing,
      @NonNull TextView tvName, @NonNull TextView tvOptionImages,
      @NonNull TextView tvOptionVideos) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivProfilePic = ivProfilePic;
    this.llFillSpace = llFillSpace;
    this.mefrag = mefrag;
    this.tvFollowers = tvFollowers;
    this.tvFollowing = tvFollowing;
    this.tvName = tvName;
    this.tvOptionImages = tvOptionImages;
    this.tvOptionVideos = tvOptionVideos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Attaching is left to addView below,
    // which runs only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order matters for the error. With both tvName and grid_view missing, the loop stops at
      // grid_view and the message names it.
      id = R.id.grid_view;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.ivProfilePic;
      ImageView ivProfilePic = rootView.findViewById(id);
      if (ivProfilePic == null) {
        break missingId;
      }

      id = R.id.llFillSpace;
      LinearLayout llFillSpace = rootView.findViewById(id);
      if (llFillSpace == null) {
        break missingId;
      }

      // mefrag needs no lookup because it is the root cast to LinearLayout. A root of another type
      // throws ClassCastException at this point, after the first three lookups pass but before any
      // text view is checked.
      LinearLayout mefrag = (LinearLayout) rootView;

      id = R.id.tvFollowers;
      TextView tvFollowers = rootView.findViewById(id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tvFollowing;
      TextView tvFollowing = rootView.findViewById(id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOptionImages;
      TextView tvOptionImages = rootView.findViewById(id);
      if (tvOptionImages == null) {
        break missingId;
      }

      id = R.id.tvOptionVideos;
      TextView tvOptionVideos = rootView.findViewById(id);
      if (tvOptionVideos == null) {
        break missingId;
      }

      // Reached only when all eight id lookups found a view. The root is cast again for the
      // rootView field.
      return new FragmentMeBinding((LinearLayout) rootView, gridView, ivProfilePic, llFillSpace,
          mefrag, tvFollowers, tvFollowing, tvName, tvOptionImages, tvOptionVideos);
    }
    // Converts the id held at the break into its resource name so the exception says which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
