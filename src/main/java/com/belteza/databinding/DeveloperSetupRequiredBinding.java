/*
 * Binds the developer_setup_required layout, holding its root LinearLayout, a ListView and a
 * TextView in final fields. inflate builds the tree and calls bind, which looks up both children
 * by ID and throws, naming the ID, if either is absent.
 */
package com.belteza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belteza.R;

public final class DeveloperSetupRequiredBinding implements ViewBinding {
  /**
   * Root passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView missingConfigList;

  @NonNull
  public final TextView textView;

  private DeveloperSetupRequiredBinding(@NonNull LinearLayout rootView,
      @NonNull ListView missingConfigList, @NonNull TextView textView) {
    this.rootView = rootView;
    this.missingConfigList = missingConfigList;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperSetupRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperSetupRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.developer_setup_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperSetupRequiredBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource is named missing_config_list while the field is missingConfigList, so an
      // error message would name missing_config_list.
      id = R.id.missing_config_list;
      ListView missingConfigList = (ListView) rootView.findViewById(id);
      if (missingConfigList == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new DeveloperSetupRequiredBinding((LinearLayout) rootView, missingConfigList,
          textView);
    }
    // Holds whichever of the two IDs was being tried when the lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
