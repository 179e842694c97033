/*
 * Gives typed, non-null access to the widgets of the videos screen, all found under a LinearLayout
 * root. The inflate methods build the tree from the fragment_videos layout and pass its root to
 * bind. bind looks up each widget by id in declaration order. It either builds the binding or
 * throws naming the first id it could not find.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class FragmentVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCategories;

  @NonNull
  public final CardView cvNew;

  @NonNull
  public final CardView cvPopular;

  @NonNull
  public final CardView cvTrending;

  @NonNull
  public final ListView lvVideos;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentVideosBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCategories,
      @NonNull CardView cvNew, @NonNull CardView cvPopular, @NonNull CardView cvTrending,
      @NonNull ListView lvVideos, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cvCategories = cvCategories;
    this.cvNew = cvNew;
    this.cvPopular = cvPopular;
    this.cvTrending = cvTrending;
    this.lvVideos = lvVideos;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only shapes the root's layout
    // parameters, and attachment happens below if asked for.
    View root = inflater.inflate(R.layout.fragment_videos, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideosBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still set to that lookup's id, which the
    // code after the block reports.
    missingId: {
      id = R.id.cvCategories;
      CardView cvCategories = (CardView) rootView.findViewById(id);
      if (cvCategories == null) {
        break missingId;
      }

      id = R.id.cvNew;
      CardView cvNew = (CardView) rootView.findViewById(id);
      if (cvNew == null) {
        break missingId;
      }

      id = R.id.cvPopular;
      CardView cvPopular = (CardView) rootView.findViewById(id);
      if (cvPopular == null) {
        break missingId;
      }

      id = R.id.cvTrending;
      CardView cvTrending = (CardView) rootView.findViewById(id);
      if (cvTrending == null) {
        break missingId;
      }

      id = R.id.lvVideos;
      ListView lvVideos = (ListView) rootView.findViewById(id);
      if (lvVideos == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The id is swipe_refresh_layout while the field is swipeRefreshLayout, so the two names
      // must be kept in step by hand.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Casting the root requires the layout's outermost view to be a LinearLayout; otherwise this
      // throws ClassCastException even though every child was found.
      return new FragmentVideosBinding((LinearLayout) rootView, cvCategories, cvNew, cvPopular,
          cvTrending, lvVideos, progressBar, recycler, swipeRefreshLayout);
    }
    // Looks up the readable resource name of the failed id for the exception message; lookups
    // after the failed one are never tried, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
