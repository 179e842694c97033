/*
 * Gives typed access to four views of the adapter_my_images layout, whose root must be a
 * LinearLayout. inflate creates the layout and passes its root to bind, which looks up the four
 * ids in a fixed order and either builds the binding or throws naming the first id it could not
 * find.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;
import com.google.android.youtube.player.YouTubeThumbnailView;

public final class AdapterMyImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final LinearLayout llBlank;

  @NonNull
  public final YouTubeThumbnailView thumbnailVideo1;

  private AdapterMyImagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull ImageView ivImage1, @NonNull LinearLayout llBlank,
      @NonNull YouTubeThumbnailView thumbnailVideo1) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImage1 = ivImage1;
    this.llBlank = llBlank;
    this.thumbnailVideo1 = thumbnailVideo1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent's layout parameters
    // while returning the layout's own root; attaching, when asked, happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_my_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyImagesBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Control reaches the return only if all four lookups succeed; the first null breaks out with
    // id left at that lookup.
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImage1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.llBlank;
      LinearLayout llBlank = rootView.findViewById(id);
      if (llBlank == null) {
        break missingId;
      }

      id = R.id.thumbnailVideo1;
      YouTubeThumbnailView thumbnailVideo1 = rootView.findViewById(id);
      if (thumbnailVideo1 == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException if the view passed to bind is not a
      // LinearLayout.
      return new AdapterMyImagesBinding((LinearLayout) rootView, ivImage, ivImage1, llBlank,
          thumbnailVideo1);
    }
    // If ivImage and ivImage1 are found but llBlank is not, the message names
    // com.belteza:id/llBlank and thumbnailVideo1 is not searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
