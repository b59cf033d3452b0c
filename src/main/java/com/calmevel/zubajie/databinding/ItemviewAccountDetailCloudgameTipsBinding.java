/*
 * Binds the itemview_account_detail_cloudgame_tips layout, whose root is itself a
 * CloudGameTips1View. bind does no child lookup: rootView and cloudGameTipsView are the same
 * object.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;
import com.calmevel.zubajie.detail.widget.CloudGameTips1View;

public final class ItemviewAccountDetailCloudgameTipsBinding implements ViewBinding {
  @NonNull
  public final CloudGameTips1View rootView;

  @NonNull
  public final CloudGameTips1View cloudGameTipsView;

  public ItemviewAccountDetailCloudgameTipsBinding(@NonNull CloudGameTips1View rootView,
      @NonNull CloudGameTips1View cloudGameTipsView) {
    this.rootView = rootView;
    this.cloudGameTipsView = cloudGameTipsView;
  }

  @Override
  @NonNull
  public CloudGameTips1View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewAccountDetailCloudgameTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemviewAccountDetailCloudgameTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true and a null parent, addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.itemview_account_detail_cloudgame_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewAccountDetailCloudgameTipsBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit check gives a NullPointerException
    // with the message rootView for a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done: the root view is reused as the named view, so both fields point at
    // the same object.
    CloudGameTips1View cloudGameTipsView = (CloudGameTips1View) rootView;

    // Throws ClassCastException if the root is not a CloudGameTips1View.
    return new ItemviewAccountDetailCloudgameTipsBinding((CloudGameTips1View) rootView,
        cloudGameTipsView);
  }
}
