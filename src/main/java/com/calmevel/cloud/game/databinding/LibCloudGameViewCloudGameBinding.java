/*
 * Binds the cloud game view layout, whose ConstraintLayout root holds four custom views:
 * commonTipsView, debugView, gamePanelView and renewalTipsView. inflate builds the tree from the
 * layout resource and relies on bind for the checks. bind looks up the four children one after
 * another, reusing a single id variable. It constructs the binding only after every lookup has
 * returned a view; otherwise it throws.
 */
package com.calmevel.cloud.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.cloud.game.R;
import com.calmevel.cloud.game.view.CloudGameDebugView;
import com.calmevel.cloud.game.view.CommonTipsView;
import com.calmevel.cloud.game.view.GameSettingPanelView;
import com.calmevel.cloud.game.view.RenewalTipsView;

public final class LibCloudGameViewCloudGameBinding implements ViewBinding {
  /**
   * Returned by getRoot; the whole inflated tree hangs from this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTipsView commonTipsView;

  @NonNull
  public final CloudGameDebugView debugView;

  @NonNull
  public final GameSettingPanelView gamePanelView;

  @NonNull
  public final RenewalTipsView renewalTipsView;

  private LibCloudGameViewCloudGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTipsView commonTipsView, @NonNull CloudGameDebugView debugView,
      @NonNull GameSettingPanelView gamePanelView, @NonNull RenewalTipsView renewalTipsView) {
    this.rootView = rootView;
    this.commonTipsView = commonTipsView;
    this.debugView = debugView;
    this.gamePanelView = gamePanelView;
    this.renewalTipsView = renewalTipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibCloudGameViewCloudGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibCloudGameViewCloudGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only contributes layout params here, and the root stays detached
    // unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.lib_cloud_game_view_cloud_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibCloudGameViewCloudGameBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id set to that view's id. A layout lacking both debugView
    // and renewalTipsView reports debugView, the earlier of the two.
    missingId: {
      id = R.id.commonTipsView;
      CommonTipsView commonTipsView = ViewBindings.findChildViewById(rootView, id);
      if (commonTipsView == null) {
        break missingId;
      }

      id = R.id.debugView;
      CloudGameDebugView debugView = ViewBindings.findChildViewById(rootView, id);
      if (debugView == null) {
        break missingId;
      }

      id = R.id.gamePanelView;
      GameSettingPanelView gamePanelView = ViewBindings.findChildViewById(rootView, id);
      if (gamePanelView == null) {
        break missingId;
      }

      id = R.id.renewalTipsView;
      RenewalTipsView renewalTipsView = ViewBindings.findChildViewById(rootView, id);
      if (renewalTipsView == null) {
        break missingId;
      }

      return new LibCloudGameViewCloudGameBinding((ConstraintLayout) rootView, commonTipsView,
          debugView, gamePanelView, renewalTipsView);
    }
    // Uses the resource name rather than the raw int so the message shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
