/*
 * Gives typed access to the layout adapter_image, which has a LinearLayout root and one required
 * ImageView, ivImage1. inflate builds the tree and passes it to bind, which checks that view and
 * then builds the binding. The binding exposes the root twice: once through getRoot and once
 * through the public field root.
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

public final class AdapterImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage1;

  /**
   * This field refers to the same object as rootView, because bind passes the same cast view for
   * both parameters.
   */
  @NonNull
  public final LinearLayout root;

  private AdapterImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage1,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.ivImage1 = ivImage1;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If ivImage1 is absent, id keeps R.id.ivImage1, and the exception below names that entry.
      id = R.id.ivImage1;
      ImageView ivImage1 = (ImageView) rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      // Here root is not found by id: the outermost view itself is cast. That is why this line has
      // no null check, but it does need the layout's top element to be a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      // Both the rootView and root arguments are the same view, so getRoot() and root always
      // return one object.
      return new AdapterImageBinding((LinearLayout) rootView, ivImage1, root);
    }
    // Reached only through the break above; getResourceName gives the package:type/entry name of
    // the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
