/*
 * Binds a layout whose root is a CardView and exposes no child views, only that root. inflate
 * loads the layout, optionally adds it to the parent and passes it to bind, which checks for null
 * and casts.
 */
package com.calmevel.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calmevel.common.R;


import java.util.Objects;

/**
 * A view binding for a layout file.
 */
public final class DialogClipboardPermissionNoticeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private DialogClipboardPermissionNoticeBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClipboardPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClipboardPermissionNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_clipboard_permission_notice, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClipboardPermissionNoticeBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check makes a null view fail here rather than yield a
    // binding whose getRoot returns null; a non-CardView root throws ClassCastException at the
    // cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new DialogClipboardPermissionNoticeBinding((CardView) rootView);
  }
}
