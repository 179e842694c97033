/*
 * Gives typed access to the layout adapter_categories, whose LinearLayout root holds one required
 * TextView, tvCategories. inflate creates the tree and passes it to bind, which checks that view
 * before building the binding.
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

public final class AdapterCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is never null in a constructed binding, because bind returns only after finding it.
   */
  @NonNull
  public final TextView tvCategories;

  private AdapterCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCategories) {
    this.rootView = rootView;
    this.tvCategories = tvCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_categories, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup; when it fails, id still holds R.id.tvCategories, and the message
      // names that entry.
      id = R.id.tvCategories;
      TextView tvCategories = (TextView) rootView.findViewById(id);
      if (tvCategories == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose top element is a different type
      // fails with ClassCastException instead.
      return new AdapterCategoriesBinding((LinearLayout) rootView, tvCategories);
    }
    // getResourceName returns the package:type/entry form of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
