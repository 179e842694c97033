/*
 * Binds one list_item row to typed fields: a LinearLayout holding a target layout, a
 * PlusOneButton, a text view and a network-loaded thumbnail. Either inflate method builds the row
 * and sends its root to bind. bind resolves all four children by id or throws for the first that
 * is missing.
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

import com.android.volley.toolbox.NetworkImageView;
import com.belteza.R;
import com.google.android.gms.plus.PlusOneButton;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainTarget;

  @NonNull
  public final PlusOneButton plusButton;

  @NonNull
  public final TextView text1;

  @NonNull
  public final NetworkImageView thumbnail;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainTarget,
      @NonNull PlusOneButton plusButton, @NonNull TextView text1,
      @NonNull NetworkImageView thumbnail) {
    this.rootView = rootView;
    this.mainTarget = mainTarget;
    this.plusButton = plusButton;
    this.text1 = text1;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout parameters; with attachToParent true
    // the row is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // main_target is a child found by id, distinct from the root returned by getRoot.
      id = R.id.main_target;
      LinearLayout mainTarget = (LinearLayout) rootView.findViewById(id);
      if (mainTarget == null) {
        break missingId;
      }

      id = R.id.plus_button;
      PlusOneButton plusButton = (PlusOneButton) rootView.findViewById(id);
      if (plusButton == null) {
        break missingId;
      }

      // text1 is the framework's android.R.id.text1, not an app id.
      id = android.R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      NetworkImageView thumbnail = (NetworkImageView) rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root is cast to LinearLayout, which fails
      // for any other root type.
      return new ListItemBinding((LinearLayout) rootView, mainTarget, plusButton, text1, thumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
