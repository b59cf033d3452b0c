/*
 * Binds the debug panel layout, a LinearLayout root with five Buttons: deleteBtn, exitGame,
 * launchGame, queryAllData and updateBtn. inflate creates the views, and bind resolves each button
 * by id in field order. bind either returns a binding whose fields are all non-null or throws for
 * the first id it cannot resolve. No listeners are set here; callers wire the buttons through the
 * public fields.
 */
package com.calmevel.cloud.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.cloud.game.R;

public final class LibCloudGameViewCloudGameDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button exitGame;

  @NonNull
  public final Button launchGame;

  @NonNull
  public final Button queryAllData;

  @NonNull
  public final Button updateBtn;

  /**
   * Takes the views in the same order bind resolves them; bind is its only caller.
   */
  private LibCloudGameViewCloudGameDebugBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteBtn, @NonNull Button exitGame, @NonNull Button launchGame,
      @NonNull Button queryAllData, @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.exitGame = exitGame;
    this.launchGame = launchGame;
    this.queryAllData = queryAllData;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCloudGameViewCloudGameDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameViewCloudGameDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when requested; with attachToParent true and a null
    // parent, the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.lib_cloud_game_view_cloud_game_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCloudGameViewCloudGameDebugBinding bind(@NonNull View rootView) {
    int id;
    // The five lookups share one id variable. For example, if launchGame is absent, deleteBtn and
    // exitGame are found first, id is left at R.id.launchGame, and queryAllData and updateBtn are
    // never looked up.
    missingId: {
      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.exitGame;
      Button exitGame = ViewBindings.findChildViewById(rootView, id);
      if (exitGame == null) {
        break missingId;
      }

      id = R.id.launchGame;
      Button launchGame = ViewBindings.findChildViewById(rootView, id);
      if (launchGame == null) {
        break missingId;
      }

      id = R.id.queryAllData;
      Button queryAllData = ViewBindings.findChildViewById(rootView, id);
      if (queryAllData == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      return new LibCloudGameViewCloudGameDebugBinding((LinearLayout) rootView, deleteBtn, exitGame,
          launchGame, queryAllData, updateBtn);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
