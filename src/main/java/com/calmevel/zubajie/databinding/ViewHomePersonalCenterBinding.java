/*
 * Binds the view_home_personal_center layout, a LinearLayout root, to typed references for 27
 * child views, including app widgets such as MineBannerView, MineVipView and NumberTextView. The
 * inflate overloads create the tree and always pass its root to bind. bind searches for each child
 * ID in a fixed order and either returns a binding holding all 27 or throws, naming the first ID
 * it could not find. The binding only stores references and sets no text, images, listeners or
 * adapters, so callers fill the views after binding.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calmevel.common.view.NumberTextView;
import com.calmevel.zubajie.R;
import com.calmevel.zubajie.page.user.widget.MineBannerView;
import com.calmevel.zubajie.page.user.widget.MineVipView;
import com.ooimi.widget.widget.RoundTextView;

public final class ViewHomePersonalCenterBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts the given root to LinearLayout, so a root
   * of another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final MineBannerView bannerView;

  @NonNull
  public final ConstraintLayout clOrderContent;

  @NonNull
  public final ImageFilterView imgAvatar;

  @NonNull
  public final ImageView imgCopy;

  /**
   * The digits follow the IDs: img_item_1 to img_item_4 here, and ll_item_0 to ll_item_3 below.
   * Equal digits in imgItem and llItem names therefore come from different ID ranges.
   */
  @NonNull
  public final AppCompatImageView imgItem1;

  @NonNull
  public final AppCompatImageView imgItem2;

  @NonNull
  public final AppCompatImageView imgItem3;

  @NonNull
  public final AppCompatImageView imgItem4;

  @NonNull
  public final ImageView imgSelectedHeader;

  @NonNull
  public final LinearLayout llBalanceContent;

  @NonNull
  public final LinearLayout llCollectContent;

  @NonNull
  public final LinearLayout llCouponContent;

  @NonNull
  public final LinearLayout llItem0;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  /**
   * Only the RecyclerView reference is kept; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView otherEntry;

  @NonNull
  public final ConstraintLayout recommendTitle;

  /**
   * tvBalance, tvCollectNum and tvCoupon are held as NumberTextView, so code reaching them through
   * this binding gets that type without a cast.
   */
  @NonNull
  public final NumberTextView tvBalance;

  @NonNull
  public final RoundTextView tvBubble1;

  @NonNull
  public final NumberTextView tvCollectNum;

  @NonNull
  public final NumberTextView tvCoupon;

  @NonNull
  public final AppCompatTextView tvNickname;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final MineVipView vipView;

  /**
   * Private, so instances come only from bind, which has already checked each of the 27 child
   * arguments for null before calling it. Each argument is stored as given.
   */
  private ViewHomePersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull MineBannerView bannerView,
      @NonNull ConstraintLayout clOrderContent, @NonNull ImageFilterView imgAvatar,
      @NonNull ImageView imgCopy, @NonNull AppCompatImageView imgItem1,
      @NonNull AppCompatImageView imgItem2, @NonNull AppCompatImageView imgItem3,
      @NonNull AppCompatImageView imgItem4, @NonNull ImageView imgSelectedHeader,
      @NonNull LinearLayout llBalanceContent, @NonNull LinearLayout llCollectContent,
      @NonNull LinearLayout llCouponContent, @NonNull LinearLayout llItem0,
      @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2, @NonNull LinearLayout llItem3,
      @NonNull RecyclerView otherEntry, @NonNull ConstraintLayout recommendTitle,
      @NonNull NumberTextView tvBalance, @NonNull RoundTextView tvBubble1,
      @NonNull NumberTextView tvCollectNum, @NonNull NumberTextView tvCoupon,
      @NonNull AppCompatTextView tvNickname, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull MineVipView vipView) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.bannerView = bannerView;
    this.clOrderContent = clOrderContent;
    this.imgAvatar = imgAvatar;
    this.imgCopy = imgCopy;
    this.imgItem1 = imgItem1;
    this.imgItem2 = imgItem2;
    this.imgItem3 = imgItem3;
    this.imgItem4 = imgItem4;
    this.imgSelectedHeader = imgSelectedHeader;
    this.llBalanceContent = llBalanceContent;
    this.llCollectContent = llCollectContent;
    this.llCouponContent = llCouponContent;
    this.llItem0 = llItem0;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.otherEntry = otherEntry;
    this.recommendTitle = recommendTitle;
    this.tvBalance = tvBalance;
    this.tvBubble1 = tvBubble1;
    this.tvCollectNum = tvCollectNum;
    this.tvCoupon = tvCoupon;
    this.tvNickname = tvNickname;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.vipView = vipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomePersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomePersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with the parent used only for layout parameters. When
    // attachToParent is true, addView below does the attaching, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_home_personal_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomePersonalCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups follow the alphabetical order of the ID names, and the first null breaks out with id
    // still set to that ID. For example, if tv_coupon and vip_view were both missing, the first 22
    // lookups would succeed and the 23rd would break at tv_coupon. vip_view would never be
    // searched, and the message would name tv_coupon only.
    missingId: {
      id = R.id.balance_layout;
      // findChildViewById returns its result cast to the declared type. A view with this ID but of
      // another class therefore fails with ClassCastException instead of being treated as missing.
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = R.id.banner_view;
      MineBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.cl_order_content;
      ConstraintLayout clOrderContent = ViewBindings.findChildViewById(rootView, id);
      if (clOrderContent == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageFilterView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_copy;
      ImageView imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_item_1;
      AppCompatImageView imgItem1 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem1 == null) {
        break missingId;
      }

      id = R.id.img_item_2;
      AppCompatImageView imgItem2 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem2 == null) {
        break missingId;
      }

      id = R.id.img_item_3;
      AppCompatImageView imgItem3 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem3 == null) {
        break missingId;
      }

      id = R.id.img_item_4;
      AppCompatImageView imgItem4 = ViewBindings.findChildViewById(rootView, id);
      if (imgItem4 == null) {
        break missingId;
      }

      id = R.id.img_selected_header;
      ImageView imgSelectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectedHeader == null) {
        break missingId;
      }

      id = R.id.ll_balance_content;
      LinearLayout llBalanceContent = ViewBindings.findChildViewById(rootView, id);
      if (llBalanceContent == null) {
        break missingId;
      }

      id = R.id.ll_collect_content;
      LinearLayout llCollectContent = ViewBindings.findChildViewById(rootView, id);
      if (llCollectContent == null) {
        break missingId;
      }

      id = R.id.ll_coupon_content;
      LinearLayout llCouponContent = ViewBindings.findChildViewById(rootView, id);
      if (llCouponContent == null) {
        break missingId;
      }

      id = R.id.ll_item_0;
      LinearLayout llItem0 = ViewBindings.findChildViewById(rootView, id);
      if (llItem0 == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.ll_item_2;
      LinearLayout llItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.ll_item_3;
      LinearLayout llItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.other_entry;
      RecyclerView otherEntry = ViewBindings.findChildViewById(rootView, id);
      if (otherEntry == null) {
        break missingId;
      }

      id = R.id.recommend_title;
      ConstraintLayout recommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      NumberTextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_bubble_1;
      RoundTextView tvBubble1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBubble1 == null) {
        break missingId;
      }

      id = R.id.tv_collect_num;
      NumberTextView tvCollectNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectNum == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      NumberTextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvCoupon == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vip_view;
      MineVipView vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. Argument order must match the constructor's
      // parameter order, because several arguments share a type and a swap would still compile.
      return new ViewHomePersonalCenterBinding((LinearLayout) rootView, balanceLayout, bannerView,
          clOrderContent, imgAvatar, imgCopy, imgItem1, imgItem2, imgItem3, imgItem4,
          imgSelectedHeader, llBalanceContent, llCollectContent, llCouponContent, llItem0, llItem1,
          llItem2, llItem3, otherEntry, recommendTitle, tvBalance, tvBubble1, tvCollectNum,
          tvCoupon, tvNickname, tvSubTitle, tvTitle, vipView);
    }
    // Runs only after a break, so id always holds the ID whose lookup returned null.
    // getResourceName turns that ID into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
