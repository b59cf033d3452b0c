/*
 * Binds the views of the dialog_auth_bind_phone layout: a FrameLayout root holding a LinearLayout
 * content area and two RoundTextView buttons, tvCancel and tvOpen. Callers either call inflate,
 * which builds the layout and hands its root to bind, or call bind on a root that already exists.
 * Both paths end in the one constructor, so every field is set once, is final and is never null.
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

public final class DialogAuthBindPhoneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final RoundTextView tvOpen;

  public DialogAuthBindPhoneBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llContent,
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
  public static DialogAuthBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build fitting layout params, and attaching is done by hand
    // below. So with attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_auth_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last resource looked up, so a break makes the exception name the first
    // missing view; with ll_content present but tv_cancel absent, the message names tv_cancel.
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

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogAuthBindPhoneBinding((FrameLayout) rootView, llContent, tvCancel, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
