/*
 * Binds the VIP card of the user page: a FrameLayout root with a non-VIP panel, a VIP panel, an
 * open button and three text fields. Both inflate overloads end in bind, which casts the root and
 * passes each child found by id to the private constructor, which only stores them.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Holds the user centre's VIP card views (view_mine_vip).
 */
public final class ViewMineVipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout notVipStatus;

  @NonNull
  public final TextView openBtn;

  @NonNull
  public final TextView totalCoupon;

  @NonNull
  public final TextView validity;

  @NonNull
  public final TextView vipLevel;

  @NonNull
  public final LinearLayout vipStatus;

  private ViewMineVipBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout notVipStatus,
      @NonNull TextView openBtn, @NonNull TextView totalCoupon, @NonNull TextView validity,
      @NonNull TextView vipLevel, @NonNull LinearLayout vipStatus) {
    this.rootView = rootView;
    this.notVipStatus = notVipStatus;
    this.openBtn = openBtn;
    this.totalCoupon = totalCoupon;
    this.validity = validity;
    this.vipLevel = vipLevel;
    this.vipStatus = vipStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMineVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes in the XML are dropped, and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMineVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so the returned view is the FrameLayout
    // root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.view_mine_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMineVipBinding bind(@NonNull View rootView) {
    // A cast failure here means the layout's root is not a FrameLayout.
    return new ViewMineVipBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.notVipStatus),
        rootView.findViewById(R.id.openBtn),
        rootView.findViewById(R.id.totalCoupon),
        rootView.findViewById(R.id.validity),
        rootView.findViewById(R.id.vipLevel),
        rootView.findViewById(R.id.vipStatus));
  }
}
