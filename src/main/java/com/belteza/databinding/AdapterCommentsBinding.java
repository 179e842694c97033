/*
 * Gives typed access to the layout adapter_comments: an ImageView, ivPersonPic, and three
 * TextViews, tvComment, tvHoursAgo and tvPersonName, under a LinearLayout root. inflate builds the
 * tree and hands it to bind. bind looks up the four ids in order and builds the binding only when
 * all are present. Otherwise it throws with the name of the first missing one.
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

public final class AdapterCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPersonPic;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvHoursAgo;

  @NonNull
  public final TextView tvPersonName;

  /**
   * Private, so bind is the only way to get an instance, and all four view fields are therefore
   * guaranteed non-null.
   */
  private AdapterCommentsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPersonPic,
      @NonNull TextView tvComment, @NonNull TextView tvHoursAgo, @NonNull TextView tvPersonName) {
    this.rootView = rootView;
    this.ivPersonPic = ivPersonPic;
    this.tvComment = tvComment;
    this.tvHoursAgo = tvHoursAgo;
    this.tvPersonName = tvPersonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams; attaching is left to the
    // next step so that bind receives the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.adapter_comments, parent, false);
    // Requires a non-null parent when true, because addView is called on parent without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported: if both tvComment and tvPersonName are
      // absent, the exception names tvComment.
      id = R.id.ivPersonPic;
      ImageView ivPersonPic = (ImageView) rootView.findViewById(id);
      if (ivPersonPic == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvHoursAgo;
      TextView tvHoursAgo = (TextView) rootView.findViewById(id);
      if (tvHoursAgo == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = (TextView) rootView.findViewById(id);
      if (tvPersonName == null) {
        break missingId;
      }

      // The root is cast only after all four children were found; a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new AdapterCommentsBinding((LinearLayout) rootView, ivPersonPic, tvComment, tvHoursAgo,
          tvPersonName);
    }
    // id still holds the id that failed, and getResourceName turns it into the package:type/entry
    // text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
