/*
 * Binds the activity_search_friends layout to typed references. inflate builds the view tree and
 * hands its root to bind. bind finds the search field, back image, search row and friends list
 * inside that root, then passes them to the private constructor, which stores them in final
 * fields. bind either returns a complete binding or throws, so no field is ever null once an
 * instance exists.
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

public final class ActivitySearchFriendsBinding implements ViewBinding {
  /**
   * Outermost view of the layout, cast to LinearLayout in bind, so a root of any other class fails
   * there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ListView lvFriends;

  /**
   * Private, so instances come only from bind, after each argument has already been found.
   */
  private ActivitySearchFriendsBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivBack, @NonNull LinearLayout llSearch, @NonNull ListView lvFriends) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.llSearch = llSearch;
    this.lvFriends = lvFriends;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params; attaching happens
    // below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchFriendsBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block and skips the return, leaving id set to the ID
    // that was not found.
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

      // This cast succeeds only when the root passed in really is a LinearLayout.
      return new ActivitySearchFriendsBinding((LinearLayout) rootView, etSearch, ivBack, llSearch,
          lvFriends);
    }
    // Converts the numeric ID into its name in package:type/entry form, for example ending in
    // id/lvFriends, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
