/*
 * Gives typed access to the fragment_image layout: its LinearLayout root plus eight views found by
 * id. These are four cards, a grid, a progress bar, a recycler list and a swipe-refresh container.
 * The inflate overloads build the tree and pass its root to bind. bind fetches each view in a
 * fixed order, leaves at the first absent one, and otherwise creates the binding with every
 * reference non-null. None of the exposed child fields is the root itself, so the root is
 * reachable only through getRoot.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class FragmentImageBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts it to LinearLayout only after every
   * child lookup has passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvNew;

  @NonNull
  public final CardView cvPopular;

  @NonNull
  public final CardView cvShuffle;

  @NonNull
  public final CardView cvTopOfTheDay;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentImageBinding(@NonNull LinearLayout rootView, @NonNull CardView cvNew,
      @NonNull CardView cvPopular, @NonNull CardView cvShuffle, @NonNull CardView cvTopOfTheDay,
      @NonNull GridView gridView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cvNew = cvNew;
    this.cvPopular = cvPopular;
    this.cvShuffle = cvShuffle;
    this.cvTopOfTheDay = cvTopOfTheDay;
    this.gridView = gridView;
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
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater still uses parent to build layout params for the root. addView
    // below then attaches it only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so the id reported on failure is the earliest missing one. For
      // example, with cvShuffle and recycler both absent, the message names cvShuffle.
      id = R.id.cvNew;
      CardView cvNew = rootView.findViewById(id);
      if (cvNew == null) {
        break missingId;
      }

      id = R.id.cvPopular;
      CardView cvPopular = rootView.findViewById(id);
      if (cvPopular == null) {
        break missingId;
      }

      id = R.id.cvShuffle;
      CardView cvShuffle = rootView.findViewById(id);
      if (cvShuffle == null) {
        break missingId;
      }

      id = R.id.cvTopOfTheDay;
      CardView cvTopOfTheDay = rootView.findViewById(id);
      if (cvTopOfTheDay == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups succeed. A root that is not a
      // LinearLayout therefore throws ClassCastException even when every child exists.
      return new FragmentImageBinding((LinearLayout) rootView, cvNew, cvPopular, cvShuffle,
          cvTopOfTheDay, gridView, progressBar, recycler, swipeRefreshLayout);
    }
    // getResourceName turns the int id into readable text for the exception. Throwing here means a
    // caller never gets a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
