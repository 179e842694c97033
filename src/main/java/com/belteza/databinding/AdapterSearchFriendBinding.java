/*
 * Gives typed access to three views of the adapter_search_friend layout under a LinearLayout root.
 * inflate creates the layout, optionally adds it to a parent, and hands it to bind, which finds
 * the three ids in a fixed order and throws naming the first one that is missing.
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
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class AdapterSearchFriendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPersonPic;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvStatus;

  private AdapterSearchFriendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPersonPic, @NonNull TextView tvPersonName, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ivPersonPic = ivPersonPic;
    this.tvPersonName = tvPersonName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's XML layout parameters have
    // no container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_search_friend, parent, false);
    // Adding the view here, rather than inflating with attachToRoot true, keeps the returned root
    // as the layout's own view; a null parent with this flag set throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchFriendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivPersonPic;
      ImageView ivPersonPic = rootView.findViewById(id);
      if (ivPersonPic == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = rootView.findViewById(id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new AdapterSearchFriendBinding((LinearLayout) rootView, ivPersonPic, tvPersonName,
          tvStatus);
    }
    // If ivPersonPic is found but tvPersonName is not, id still holds R.id.tvPersonName, so the
    // message names it and tvStatus is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
