/*
 * Holds typed references to the views of the home order card: a FrameLayout root with a countdown,
 * a cover image, three shadow layouts and four text views. inflate builds the view tree and hands
 * it to bind, which looks up every child by id in a fixed order and stops with the missing view's
 * resource name when any is absent. The root doubles as flContent, so it is never looked up.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.calmevel.zubajie.R;
import com.lihang.ShadowLayout;

/**
 * Binds itemview_home_order_card, whose root is flContent.
 */
public final class ItemviewHomeOrderCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CountdownView cvLastTime;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ShadowLayout slLastTime;

  @NonNull
  public final ShadowLayout slOrderDetail;

  @NonNull
  public final ShadowLayout slStatus;

  @NonNull
  public final TextView tvOrderDetail;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvTitle;

  private ItemviewHomeOrderCardBinding(@NonNull FrameLayout rootView, @NonNull CountdownView cvLastTime,
      @NonNull ImageView imgCover, @NonNull ShadowLayout slLastTime, @NonNull ShadowLayout slOrderDetail,
      @NonNull ShadowLayout slStatus, @NonNull TextView tvOrderDetail, @NonNull TextView tvPrice,
      @NonNull TextView tvStatusName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvLastTime = cvLastTime;
    this.flContent = rootView;
    this.imgCover = imgCover;
    this.slLastTime = slLastTime;
    this.slOrderDetail = slOrderDetail;
    this.slStatus = slStatus;
    this.tvOrderDetail = tvOrderDetail;
    this.tvPrice = tvPrice;
    this.tvStatusName = tvStatusName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemviewHomeOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated for it. Attaching is
    // done by hand below, so the returned view is the card root and not the parent, and the cast
    // in bind holds.
    View root = inflater.inflate(R.layout.itemview_home_order_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemviewHomeOrderCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. When a lookup returns null, the break leaves id
    // naming exactly that view. The block is left by return only when all nine children are found.
    missingId: {
      id = R.id.cvLastTime;
      CountdownView cvLastTime = ViewBindings.findChildViewById(rootView, id);
      if (cvLastTime == null) break missingId;
      id = R.id.imgCover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) break missingId;
      id = R.id.slLastTime;
      ShadowLayout slLastTime = ViewBindings.findChildViewById(rootView, id);
      if (slLastTime == null) break missingId;
      id = R.id.slOrderDetail;
      ShadowLayout slOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (slOrderDetail == null) break missingId;
      id = R.id.slStatus;
      ShadowLayout slStatus = ViewBindings.findChildViewById(rootView, id);
      if (slStatus == null) break missingId;
      id = R.id.tvOrderDetail;
      TextView tvOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetail == null) break missingId;
      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) break missingId;
      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) break missingId;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) break missingId;
      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemviewHomeOrderCardBinding((FrameLayout) rootView, cvLastTime, imgCover, slLastTime,
          slOrderDetail, slStatus, tvOrderDetail, tvPrice, tvStatusName, tvTitle);
    }
    // This is reached only through a break. getResourceName turns the id into its
    // package:type/name form, so the exception says which view the layout lacks. For example, a
    // layout without tvPrice fails here after the first six lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
