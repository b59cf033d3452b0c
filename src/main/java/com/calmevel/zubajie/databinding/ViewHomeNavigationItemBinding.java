/*
 * Binds the view_home_navigation_item layout, whose root is a RoundConstraintLayout, to typed
 * references for six child views. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks up each child by ID and constructs the binding only when all six are found.
 * Every field then points into that one tree, and getRoot returns the same root instance each
 * time.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.zubajie.R;
import com.ooimi.widget.layout.RoundConstraintLayout;

public final class ViewHomeNavigationItemBinding implements ViewBinding {
  /**
   * Private and read through getRoot. bind casts its argument to RoundConstraintLayout, so binding
   * a root of any other type throws ClassCastException.
   */
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final ImageView cIcon;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final TextView name;

  @NonNull
  public final View positionView;

  @NonNull
  public final ImageView uIcon;

  @NonNull
  public final TextView unreadNumber;

  private ViewHomeNavigationItemBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull ImageView cIcon, @NonNull LinearLayout item, @NonNull TextView name,
      @NonNull View positionView, @NonNull ImageView uIcon, @NonNull TextView unreadNumber) {
    this.rootView = rootView;
    this.cIcon = cIcon;
    this.item = item;
    this.name = name;
    this.positionView = positionView;
    this.uIcon = uIcon;
    this.unreadNumber = unreadNumber;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout parameters are created for the root, so the caller sets them when
    // adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that match it. attachToRoot is
    // always false here, and attaching is done by addView below, so attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeNavigationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set, so only one
    // missing view is reported. For example, if item and name were both absent, c_icon would be
    // found, the break would come at item, and the message would name item only.
    missingId: {
      id = R.id.c_icon;
      ImageView cIcon = ViewBindings.findChildViewById(rootView, id);
      if (cIcon == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.position_view;
      View positionView = ViewBindings.findChildViewById(rootView, id);
      if (positionView == null) {
        break missingId;
      }

      id = R.id.u_icon;
      ImageView uIcon = ViewBindings.findChildViewById(rootView, id);
      if (uIcon == null) {
        break missingId;
      }

      id = R.id.unread_number;
      TextView unreadNumber = ViewBindings.findChildViewById(rootView, id);
      if (unreadNumber == null) {
        break missingId;
      }

      return new ViewHomeNavigationItemBinding((RoundConstraintLayout) rootView, cIcon, item, name,
          positionView, uIcon, unreadNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
