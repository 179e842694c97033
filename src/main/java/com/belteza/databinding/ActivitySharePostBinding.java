/*
 * Binds the activity_share_post layout to typed fields: a search field, a back image, a share-post
 * image, a search row and a friends list. inflate builds the tree and passes its root to bind.
 * bind looks up the five children and either constructs the binding or throws, naming the first
 * absent one. It holds the same views as the search-friends binding, plus ivSharePost, which is
 * checked between ivBack and llSearch.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class ActivitySharePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSharePost;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ListView lvFriends;

  /**
   * Private; only bind calls it, after every argument has been found.
   */
  private ActivitySharePostBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull ImageView ivSharePost, @NonNull LinearLayout llSearch,
      @NonNull ListView lvFriends) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivSharePost = ivSharePost;
    this.llSearch = llSearch;
    this.lvFriends = lvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and lets addView below attach the root. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePostBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out here with id still holding the ID that was not found, so the code
    // after the block can name it.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = rootView.findViewById(id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivSharePost;
      // If the layout lacks ivSharePost but also lacks llSearch or lvFriends, only ivSharePost is
      // reported, because lookups stop at the first miss.
      ImageView ivSharePost = rootView.findViewById(id);
      if (ivSharePost == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.lvFriends;
      ListView lvFriends = rootView.findViewById(id);
      if (lvFriends == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root, or it throws ClassCastException.
      return new ActivitySharePostBinding((LinearLayout) rootView, etSearch, ivBack, ivSharePost,
          llSearch, lvFriends);
    }
    // Resolves the ID to its package:type/entry name for the message, for example ending in
    // id/ivSharePost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
