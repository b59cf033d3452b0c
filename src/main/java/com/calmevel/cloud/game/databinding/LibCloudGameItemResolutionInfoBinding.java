/*
 * Binds the resolution info item layout, a LinearLayout root holding a TextView called name. bind
 * looks up name by id and then exposes the root twice: privately as root for getRoot, and publicly
 * as rootView.
 */
package com.calmevel.cloud.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.cloud.game.R;

public final class LibCloudGameItemResolutionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView name;

  /**
   * When built by bind this is the same LinearLayout object as root, so changes through either
   * field affect one view.
   */
  @NonNull
  public final LinearLayout rootView;

  private LibCloudGameItemResolutionInfoBinding(@NonNull LinearLayout root,
      @NonNull TextView name, @NonNull LinearLayout rootView) {
    this.root = root;
    this.name = name;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LibCloudGameItemResolutionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameItemResolutionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lib_cloud_game_item_resolution_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCloudGameItemResolutionInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is taken by a cast rather than an id lookup, because it is the view passed in,
      // not one of its children.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new LibCloudGameItemResolutionInfoBinding((LinearLayout) rootView, name, rootView_);
    }
    // Reached only when name is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
