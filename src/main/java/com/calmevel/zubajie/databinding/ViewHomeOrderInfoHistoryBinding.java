/*
 * Binds the view_home_order_info_history layout, a RoundConstraintLayout root holding a Banner and
 * the close_btn ImageView. Either inflate overload builds the tree and passes it to bind. bind
 * looks up banner, then close_btn, and throws a NullPointerException naming the first one absent.
 * Otherwise it returns a binding whose fields all point into that one tree.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.zubajie.R;
import com.ooimi.widget.layout.RoundConstraintLayout;
import com.to.aboomy.pager2banner.Banner;

public final class ViewHomeOrderInfoHistoryBinding implements ViewBinding {
  @NonNull
  private final RoundConstraintLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView closeBtn;

  private ViewHomeOrderInfoHistoryBinding(@NonNull RoundConstraintLayout rootView,
      @NonNull Banner banner, @NonNull ImageView closeBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public RoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeOrderInfoHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeOrderInfoHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens afterwards, when
    // attachToParent is true, and that path requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_home_order_info_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeOrderInfoHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.close_btn;
      // Reached only after banner was found, so if this lookup fails the message names close_btn.
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // The cast assumes the root is a RoundConstraintLayout; a root view of another type passed
      // to bind throws ClassCastException here.
      return new ViewHomeOrderInfoHistoryBinding((RoundConstraintLayout) rootView, banner,
          closeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
