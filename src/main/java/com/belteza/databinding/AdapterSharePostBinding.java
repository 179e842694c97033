/*
 * Gives typed access to four views of the adapter_share_post layout under a LinearLayout root.
 * Both inflate overloads inflate the layout and finish in bind, which looks up the four ids in a
 * fixed order. It builds the binding when all are found, and otherwise throws naming the first
 * missing one.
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

public final class AdapterSharePostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPersonPic;

  @NonNull
  public final ImageView ivSelectFriend;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvSharedStatus;

  /**
   * Stores what bind found without checking; the private constructor means bind is the only way to
   * obtain an instance.
   */
  private AdapterSharePostBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPersonPic,
      @NonNull ImageView ivSelectFriend, @NonNull TextView tvPersonName,
      @NonNull TextView tvSharedStatus) {
    this.rootView = rootView;
    this.ivPersonPic = ivPersonPic;
    this.ivSelectFriend = ivSelectFriend;
    this.tvPersonName = tvPersonName;
    this.tvSharedStatus = tvSharedStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSharePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSharePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_share_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSharePostBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the first missing view can be reported by name.
    int id;
    // Any break skips the return below, so no lookup after the failed one is made.
    missingId: {
      id = R.id.ivPersonPic;
      ImageView ivPersonPic = rootView.findViewById(id);
      if (ivPersonPic == null) {
        break missingId;
      }

      id = R.id.ivSelectFriend;
      ImageView ivSelectFriend = rootView.findViewById(id);
      if (ivSelectFriend == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = rootView.findViewById(id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvSharedStatus;
      TextView tvSharedStatus = rootView.findViewById(id);
      if (tvSharedStatus == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout and throws ClassCastException otherwise,
      // after all lookups have passed.
      return new AdapterSharePostBinding((LinearLayout) rootView, ivPersonPic, ivSelectFriend,
          tvPersonName, tvSharedStatus);
    }
    // For example, a layout missing only tvSharedStatus passes the first three lookups and
    // produces a message ending in com.belteza:id/tvSharedStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
