/*
 * Gives typed access to the fragment_main_page layout: its LinearLayout root and five views found
 * by id, a button, an inner LinearLayout, a loader, a recycler list and a swipe-refresh container.
 * inflate builds the tree and hands its root to bind. bind resolves each id in turn and throws on
 * the first missing view, so a returned binding holds only non-null references.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.varunest.loader.TheGlowingLoader;

public final class FragmentMainPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button fetch;

  @NonNull
  public final LinearLayout homefrag;

  @NonNull
  public final TheGlowingLoader progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMainPageBinding(@NonNull LinearLayout rootView, @NonNull Button fetch,
      @NonNull LinearLayout homefrag, @NonNull TheGlowingLoader progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.fetch = fetch;
    this.homefrag = homefrag;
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
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that parent without
    // attaching it. attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fetch;
      Button fetch = rootView.findViewById(id);
      if (fetch == null) {
        break missingId;
      }

      // homefrag is looked up by id like the other views. findViewById also checks the view it is
      // called on, so this would return the root if the root carried that id.
      id = R.id.homefrag;
      LinearLayout homefrag = rootView.findViewById(id);
      if (homefrag == null) {
        break missingId;
      }

      // The progressBar field has type TheGlowingLoader. The view with this id must be that class,
      // or the assignment throws ClassCastException.
      id = R.id.progressBar;
      TheGlowingLoader progressBar = rootView.findViewById(id);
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

      return new FragmentMainPageBinding((LinearLayout) rootView, fetch, homefrag, progressBar,
          recycler, swipeRefreshLayout);
    }
    // The failing id is the first missing one in lookup order, converted to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
