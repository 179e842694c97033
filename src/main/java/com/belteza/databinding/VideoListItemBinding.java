/*
 * Binds one video_list_item row, a LinearLayout root holding a caption text and a
 * YouTubeThumbnailView, to typed fields. inflate builds the row from its layout and passes the
 * root to bind. bind finds both children by id or throws naming the first missing one.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public final class VideoListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final YouTubeThumbnailView thumbnail;

  private VideoListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull YouTubeThumbnailView thumbnail) {
    this.rootView = rootView;
    this.text = text;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row's root gets no container layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_list_item, parent, false);
    // Needs a non-null parent, since addView is called on it when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      // The cast requires the view with the thumbnail id to be a YouTubeThumbnailView; a different
      // type at that id throws ClassCastException.
      YouTubeThumbnailView thumbnail = (YouTubeThumbnailView) rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new VideoListItemBinding((LinearLayout) rootView, text, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
