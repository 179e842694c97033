/*
 * Binds the activity_single_video layout to typed fields: a CoordinatorLayout root with a floating
 * action button, a frame layout, a list, a platform VideoView and a YouTubePlayerView. inflate
 * creates the tree and hands the root to bind. bind looks up the five children in order and either
 * builds the binding or throws, naming the first absent view. Because both video views are
 * required fields, the layout must contain both of them for bind to succeed.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.youtube.player.YouTubePlayerView;

public final class ActivitySingleVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final FrameLayout frameVideoLayout;

  @NonNull
  public final ListView lvSingleVideo;

  @NonNull
  public final VideoView videoView;

  /**
   * Found under the resource ID youtube_view; the field name drops the underscore, so search the
   * layout for youtube_view rather than youtubeView.
   */
  @NonNull
  public final YouTubePlayerView youtubeView;

  /**
   * Private; bind is the only caller and passes views it has already found.
   */
  private ActivitySingleVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull FrameLayout frameVideoLayout,
      @NonNull ListView lvSingleVideo, @NonNull VideoView videoView,
      @NonNull YouTubePlayerView youtubeView) {
    this.rootView = rootView;
    this.fab = fab;
    this.frameVideoLayout = frameVideoLayout;
    this.lvSingleVideo = lvSingleVideo;
    this.videoView = videoView;
    this.youtubeView = youtubeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches via addView below. parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_single_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleVideoBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks here with id still holding the missing ID, which the code after the
    // block reports.
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.frameVideoLayout;
      FrameLayout frameVideoLayout = rootView.findViewById(id);
      if (frameVideoLayout == null) {
        break missingId;
      }

      id = R.id.lvSingleVideo;
      ListView lvSingleVideo = rootView.findViewById(id);
      if (lvSingleVideo == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.youtube_view;
      // A view under youtube_view that is not a YouTubePlayerView throws ClassCastException at
      // this assignment, not the missing-view exception.
      YouTubePlayerView youtubeView = rootView.findViewById(id);
      if (youtubeView == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a missing child is reported
      // even when the root is of the wrong class.
      return new ActivitySingleVideoBinding((CoordinatorLayout) rootView, fab, frameVideoLayout,
          lvSingleVideo, videoView, youtubeView);
    }
    // Converts the ID to its package:type/entry name, for example ending in id/youtube_view, so
    // the message matches the layout's own ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
