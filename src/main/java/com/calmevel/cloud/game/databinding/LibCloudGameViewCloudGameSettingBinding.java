/*
 * Binds the cloud game settings layout. Its LinearLayout root holds close and exit controls, a
 * delay TextView, an imageQuality RecyclerView and a timerView. Both inflate overloads end in
 * bind, so every binding these factories return comes from that method. The constructor stores the
 * eight views for getRoot and the public fields.
 */
package com.calmevel.cloud.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calmevel.cloud.game.R;
import com.calmevel.cloud.game.view.TimerTextView;

public final class LibCloudGameViewCloudGameSettingBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView delay;

  @NonNull
  public final LinearLayout exitGameBtn;

  @NonNull
  public final ImageView exitGameIcon;

  @NonNull
  public final TextView exitGameText;

  @NonNull
  public final RecyclerView imageQuality;

  @NonNull
  public final TimerTextView timerView;

  /**
   * Private, so instances cannot be created with new outside this class.
   */
  private LibCloudGameViewCloudGameSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView delay, @NonNull LinearLayout exitGameBtn,
      @NonNull ImageView exitGameIcon, @NonNull TextView exitGameText,
      @NonNull RecyclerView imageQuality, @NonNull TimerTextView timerView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.delay = delay;
    this.exitGameBtn = exitGameBtn;
    this.exitGameIcon = exitGameIcon;
    this.exitGameText = exitGameText;
    this.imageQuality = imageQuality;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCloudGameViewCloudGameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameViewCloudGameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view handed to bind is the layout root itself, not parent.
    View root = inflater.inflate(R.layout.lib_cloud_game_view_cloud_game_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  // Implemented in native code.
  @NonNull
  public static native LibCloudGameViewCloudGameSettingBinding bind(@NonNull View rootView);
}
