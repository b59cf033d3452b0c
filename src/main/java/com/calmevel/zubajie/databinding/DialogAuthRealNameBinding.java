/*
 * Binds the views of the dialog_auth_real_name_layout layout: a FrameLayout root, a LinearLayout
 * content area and two RoundTextView buttons, tvCancel and tvOpen. inflate builds the layout and
 * passes its root to bind; bind can also be called on a root built elsewhere. Either way the
 * constructor sets each final field once and none is null.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;
import com.ooimi.widget.widget.RoundTextView;

public final class DialogAuthRealNameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final RoundTextView tvOpen;

  public DialogAuthRealNameBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent,
      @NonNull RoundTextView tvCancel, @NonNull RoundTextView tvOpen) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthRealNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthRealNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the root by hand keeps the parent's layout params while
    // leaving attaching to the flag; a null parent with attachToParent true fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_auth_real_name_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthRealNameBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in order, and a break leaves id at the view that was not
    // found, for example tv_open when the first two exist, so the message below names it.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      RoundTextView tvCancel = (RoundTextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_open;
      RoundTextView tvOpen = (RoundTextView) rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new DialogAuthRealNameBinding((FrameLayout) rootView, llContent, tvCancel, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
