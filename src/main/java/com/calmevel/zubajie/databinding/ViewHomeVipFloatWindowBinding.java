/*
 * Binds the view_home_vip_float_window layout, a RelativeLayout root holding the close_btn
 * ImageView and the icon NetworkImageView. Both inflate overloads inflate the layout detached and
 * pass its root to bind. bind looks up close_btn, then icon, and returns a binding only when both
 * exist. Otherwise it throws a NullPointerException carrying the resource name of the first ID not
 * found.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.zubajie.R;
import com.ooimi.widget.image.NetworkImageView;

public final class ViewHomeVipFloatWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final NetworkImageView icon;

  private ViewHomeVipFloatWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull NetworkImageView icon) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.icon = icon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeVipFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeVipFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attachToParent is true, so the root is added
    // exactly once, by addView below. That path needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_home_vip_float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeVipFloatWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      // If close_btn was found but icon is absent, id now holds R.id.icon, so the exception names
      // icon.
      NetworkImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if bind is given a root of another
      // type.
      return new ViewHomeVipFloatWindowBinding((RelativeLayout) rootView, closeBtn, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
