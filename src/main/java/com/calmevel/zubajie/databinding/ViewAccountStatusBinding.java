/*
 * Gives typed access to the account status view: a LinearLayout root holding a cloud image, a
 * title and a subtitle. inflate creates the tree and defers to bind, which casts the root and
 * fetches the three children by id in a single constructor call.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Binds view_account_status: the rent button's cloud icon, title and countdown line.
 */
public final class ViewAccountStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgCloud;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  private ViewAccountStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgCloud,
      @NonNull TextView tvTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.imgCloud = imgCloud;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout parameters made for parent, while
    // addView below does the attaching. bind therefore receives the LinearLayout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.view_account_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountStatusBinding bind(@NonNull View rootView) {
    return new ViewAccountStatusBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.img_cloud), rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_subtitle));
  }
}
