/*
 * Binds activity_video_fullscreen, whose root is the PlayerView itself. getRoot and playerView
 * return the same object, and both inflate variants end in the constructor.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Binds activity_video_fullscreen: the player view with its controls.
 */
public final class ActivityVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  private ActivityVideoFullscreenBinding(@NonNull PlayerView rootView) {
    this.rootView = rootView;
    // There is no lookup here: the root is the player view, so a player set on playerView is set
    // on the root.
    this.playerView = rootView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_fullscreen, parent, attachToParent);
    // Attaching makes inflate return the parent, so the root is read back as the parent's last
    // child before the cast. If the layout root were not a PlayerView, this cast would throw
    // ClassCastException.
    return new ActivityVideoFullscreenBinding((PlayerView) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
