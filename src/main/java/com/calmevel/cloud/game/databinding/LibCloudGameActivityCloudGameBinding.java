/*
 * Inflates the cloud game activity layout and keeps typed references to its two children, loading
 * and videoView, under a FrameLayout root. Both inflate overloads end in bind, which looks up each
 * child by id. It either builds the binding or throws, naming the first id it could not find.
 */
package com.calmevel.cloud.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.cloud.game.R;
import com.calmevel.cloud.game.view.CloudLoadingView;
import com.privilin.hmcp.widgets.HmcpVideoView;

public final class LibCloudGameActivityCloudGameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CloudLoadingView loading;

  @NonNull
  public final HmcpVideoView videoView;

  private LibCloudGameActivityCloudGameBinding(@NonNull FrameLayout rootView,
      @NonNull CloudLoadingView loading, @NonNull HmcpVideoView videoView) {
    this.rootView = rootView;
    this.loading = loading;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCloudGameActivityCloudGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameActivityCloudGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // while the parent still supplies layout params. The root is then added by hand when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_cloud_game_activity_cloud_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCloudGameActivityCloudGameBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the id that was not found.
    missingId: {
      id = R.id.loading;
      CloudLoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.videoView;
      HmcpVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LibCloudGameActivityCloudGameBinding((FrameLayout) rootView, loading, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
