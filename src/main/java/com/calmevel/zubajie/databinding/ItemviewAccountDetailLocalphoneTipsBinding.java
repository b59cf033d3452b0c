/*
 * Binds the itemview_account_detail_localphone_tips layout: a RoundLinearLayout root and a
 * RoundLinearLayout tipsLayout found under the id tips_layout. inflate builds the layout and
 * passes its root to bind, which looks up that one id and builds the binding through the
 * constructor; a missing view makes bind throw instead.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;
import com.ooimi.widget.layout.RoundLinearLayout;

public final class ItemviewAccountDetailLocalphoneTipsBinding implements ViewBinding {
  @NonNull
  public final RoundLinearLayout rootView;

  @NonNull
  public final RoundLinearLayout tipsLayout;

  public ItemviewAccountDetailLocalphoneTipsBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundLinearLayout tipsLayout) {
    this.rootView = rootView;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAccountDetailLocalphoneTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAccountDetailLocalphoneTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and a null parent with attachToParent true makes
    // addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.itemview_account_detail_localphone_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAccountDetailLocalphoneTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tips_layout;
      // findViewById also matches the view it is called on, so if the root itself carries the
      // tips_layout id, tipsLayout is the root.
      RoundLinearLayout tipsLayout = (RoundLinearLayout) rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      return new ItemviewAccountDetailLocalphoneTipsBinding((RoundLinearLayout) rootView, tipsLayout);
    }
    // Reached only when tips_layout is missing, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
