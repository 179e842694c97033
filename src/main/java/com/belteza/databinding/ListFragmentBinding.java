/*
 * Binds the list_fragment layout's avatar image, name text, empty-state text and grid to typed
 * fields under a LinearLayout root. inflate builds the tree and passes it to bind. bind finds each
 * view by id, throws naming the first missing one, and otherwise returns the binding.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.volley.toolbox.NetworkImageView;
import com.belteza.R;

public final class ListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NetworkImageView avatar;

  @NonNull
  public final TextView displayName;

  @NonNull
  public final TextView empty;

  @NonNull
  public final GridView gridView;

  private ListFragmentBinding(@NonNull LinearLayout rootView, @NonNull NetworkImageView avatar,
      @NonNull TextView displayName, @NonNull TextView empty, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.displayName = displayName;
    this.empty = empty;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      NetworkImageView avatar = (NetworkImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      // The displayName field maps to the display_name id.
      id = R.id.display_name;
      TextView displayName = (TextView) rootView.findViewById(id);
      if (displayName == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R, so the layout must give this
      // text view the framework's empty id.
      id = android.R.id.empty;
      TextView empty = (TextView) rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.grid_view;
      GridView gridView = (GridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root must be a LinearLayout for this cast
      // to succeed.
      return new ListFragmentBinding((LinearLayout) rootView, avatar, displayName, empty, gridView);
    }
    // Only reached after a break, with id naming the lookup that returned null; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
