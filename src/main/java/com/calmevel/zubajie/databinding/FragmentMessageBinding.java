/*
 * Inflates fragment_message through a single three-argument inflate that takes the inflater and
 * container a fragment receives. The read-all button, refresh layout and list are kept as fields,
 * found by id under the root.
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
 * Binds fragment_message: the read-all button, the refresh layout and the message types.
 */
public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View readAll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentMessageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The lookups run once under the root. readAll is typed View, so only View members such as
    // setOnClickListener are reachable without a cast.
    this.readAll = rootView.findViewById(R.id.readAll);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message, parent, attachToParent);
    // With attachToParent false the root is the inflated view. With true it is the parent's last
    // child, because inflate then returns the parent.
    return new FragmentMessageBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }
}
