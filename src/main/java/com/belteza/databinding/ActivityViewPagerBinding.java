/*
 * Binds the activity_view_pager layout to typed fields. Its DrawerLayout root contains a
 * CoordinatorLayout content area, a tab layout, a ViewPager2, a navigation view, a floating action
 * button and several image and text views. inflate creates the tree and passes its root to bind.
 * bind checks fourteen child IDs and casts the root twice, once for drawerLayout and once for
 * rootView, before calling the private constructor. A missing child makes bind throw with that
 * ID's name instead of returning.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.belteza.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityViewPagerBinding implements ViewBinding {
  /**
   * The outermost view; bind requires it to be a DrawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CoordinatorLayout content;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView ivAddImages;

  @NonNull
  public final ImageView ivAddVideos;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShareApp;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ImageView logo;

  /**
   * navView, tabLayout and viewPager come from the IDs nav_view, tab_layout and view_pager; the
   * field names drop the underscores.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvLogOut;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Typed as plain View, so a view of any class under the viewline ID satisfies bind.
   */
  @NonNull
  public final View viewline;

  /**
   * Parameter order matches the lookup order in bind, with drawerLayout placed right after
   * content, where the root cast happens.
   */
  private ActivityViewPagerBinding(@NonNull DrawerLayout rootView,
      @NonNull CoordinatorLayout content, @NonNull DrawerLayout drawerLayout,
      @NonNull FloatingActionButton fab, @NonNull ImageView ivAddImages,
      @NonNull ImageView ivAddVideos, @NonNull ImageView ivSearch, @NonNull ImageView ivShareApp,
      @NonNull LinearLayout llSearch, @NonNull ImageView logo, @NonNull NavigationView navView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvLogOut, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager, @NonNull View viewline) {
    this.rootView = rootView;
    this.content = content;
    this.drawerLayout = drawerLayout;
    this.fab = fab;
    this.ivAddImages = ivAddImages;
    this.ivAddVideos = ivAddVideos;
    this.ivSearch = ivSearch;
    this.ivShareApp = ivShareApp;
    this.llSearch = llSearch;
    this.logo = logo;
    this.navView = navView;
    this.tabLayout = tabLayout;
    this.tvLogOut = tvLogOut;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewline = viewline;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; the parent only supplies layout params, and addView below attaches
    // the root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewPagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      // content is checked before the root cast below. A layout lacking it reports the missing ID
      // even if its root is not a DrawerLayout.
      id = R.id.content;
      CoordinatorLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // Takes the root itself rather than a child. A root of another class throws
      // ClassCastException here, after content is found but before fab is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.ivAddImages;
      ImageView ivAddImages = rootView.findViewById(id);
      if (ivAddImages == null) {
        break missingId;
      }

      id = R.id.ivAddVideos;
      ImageView ivAddVideos = rootView.findViewById(id);
      if (ivAddVideos == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivShareApp;
      ImageView ivShareApp = rootView.findViewById(id);
      if (ivShareApp == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvLogOut;
      TextView tvLogOut = rootView.findViewById(id);
      if (tvLogOut == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // Declared as AndroidX ViewPager2. A view of another class under view_pager throws
      // ClassCastException at this assignment rather than the missing-view exception.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewline;
      View viewline = rootView.findViewById(id);
      if (viewline == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same root object.
      return new ActivityViewPagerBinding((DrawerLayout) rootView, content, drawerLayout, fab,
          ivAddImages, ivAddVideos, ivSearch, ivShareApp, llSearch, logo, navView, tabLayout,
          tvLogOut, tvTitle, viewPager, viewline);
    }
    // Resolves the failed ID to its package:type/entry name, for example ending in id/nav_view, so
    // the message uses the layout's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
