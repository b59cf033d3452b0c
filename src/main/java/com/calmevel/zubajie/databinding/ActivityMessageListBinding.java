/*
 * Inflates activity_message_list and exposes its title bar, refresh layout and list as fields. The
 * one-argument inflate forwards to the three-argument one with no parent. The constructor then
 * looks each child up by id under the chosen root.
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
import com.calmevel.zubajie.common.widget.NavLayoutComponent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds activity_message_list: the title bar, the refresh layout and its list.
 */
public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NavLayoutComponent title;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityMessageListBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller adds the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_list, parent, attachToParent);
    // When attaching, LayoutInflater.inflate returns the parent rather than the new view, so the
    // new root is read back as the parent's last child. Otherwise the root is the view that
    // inflate returned.
    return new ActivityMessageListBinding(attachToParent ? parent.getChildAt(parent.getChildCount() - 1) : root);
  }
}
