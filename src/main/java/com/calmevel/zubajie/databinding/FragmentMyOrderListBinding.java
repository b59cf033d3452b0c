/*
 * Wraps the order list layout, whose root is itself the SmartRefreshLayout, so the root and
 * refreshLayout are one object and only the RecyclerView is looked up by id. inflate builds the
 * binding from the inflated tree.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds fragment_my_order_list: the refresh layout and the order list.
 */
public final class FragmentMyOrderListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycleView;

  private FragmentMyOrderListBinding(@NonNull SmartRefreshLayout rootView) {
    this.rootView = rootView;
    this.refreshLayout = rootView;
    this.recycleView = rootView.findViewById(R.id.recycleView);
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_order_list, parent, attachToParent);
    // With attachToParent, inflate returns parent rather than the new tree, so the layout just
    // added is taken as the parent's last child; otherwise the returned root is used.
    return new FragmentMyOrderListBinding((SmartRefreshLayout) (attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root));
  }
}
