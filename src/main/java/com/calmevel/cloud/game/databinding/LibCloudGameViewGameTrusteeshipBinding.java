/*
 * Binds the game trusteeship layout: a LinearLayout root with completeBtn and desc TextViews and a
 * TimerTextView, timerView. inflate builds the tree from the layout resource and hands it to bind.
 * bind resolves the three children in order and returns a binding only when all three exist.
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
import com.calmevel.cloud.game.view.TimerTextView;

public final class LibCloudGameViewGameTrusteeshipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a plain TextView, and bind attaches no listener to it.
   */
  @NonNull
  public final TextView completeBtn;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TimerTextView timerView;

  /**
   * Private; bind has already checked every argument for null.
   */
  private LibCloudGameViewGameTrusteeshipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeBtn, @NonNull TextView desc, @NonNull TimerTextView timerView) {
    this.rootView = rootView;
    this.completeBtn = completeBtn;
    this.desc = desc;
    this.timerView = timerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCloudGameViewGameTrusteeshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameViewGameTrusteeshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; if attachToParent is true the root is added to parent afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.lib_cloud_game_view_game_trusteeship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCloudGameViewGameTrusteeshipBinding bind(@NonNull View rootView) {
    int id;
    // The order is completeBtn, desc, timerView. For a layout lacking only timerView, the first
    // two lookups succeed and the exception names timerView's resource.
    missingId: {
      id = R.id.completeBtn;
      TextView completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.timerView;
      TimerTextView timerView = ViewBindings.findChildViewById(rootView, id);
      if (timerView == null) {
        break missingId;
      }

      return new LibCloudGameViewGameTrusteeshipBinding((LinearLayout) rootView, completeBtn, desc,
          timerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
