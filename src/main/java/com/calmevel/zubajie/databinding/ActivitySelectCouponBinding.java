/*
 * Binds a layout whose root is itself the RecyclerView, so rootView and rvCoupon are the same
 * object and no id lookup is needed.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Binds activity_select_coupon: the coupon list.
 */
public final class ActivitySelectCouponBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvCoupon;

  private ActivitySelectCouponBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
    // This is the same reference as rootView, so a change made through either field affects the
    // one list.
    this.rvCoupon = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_coupon, parent, attachToParent);
    // The cast requires the layout root to be a RecyclerView. When attaching, inflate returns the
    // parent, so the newly added root is taken as the parent's last child.
    return new ActivitySelectCouponBinding((RecyclerView) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
