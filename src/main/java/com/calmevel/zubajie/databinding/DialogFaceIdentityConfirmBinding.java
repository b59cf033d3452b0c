/*
 * Binds the views of the dialog_face_identity_confirm layout: a FrameLayout root, a LinearLayout
 * content area, a TextView tvContent and two RoundTextView buttons, tvCancel and tvOpen. inflate
 * builds the layout and passes its root to bind, which finds the four children by id in a fixed
 * order and hands them to the constructor. Every field is final and set only when all four were
 * found.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;
import com.ooimi.widget.widget.RoundTextView;

public final class DialogFaceIdentityConfirmBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RoundTextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final RoundTextView tvOpen;

  public DialogFaceIdentityConfirmBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull RoundTextView tvCancel, @NonNull TextView tvContent,
      @NonNull RoundTextView tvOpen) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOpen = tvOpen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceIdentityConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceIdentityConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the inflater layout params; the root is attached only in the branch
    // below, which throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.dialog_face_identity_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceIdentityConfirmBinding bind(@NonNull View rootView) {
    int id;
    // The order is ll_content, tv_cancel, tv_content, tv_open, and id keeps the one last tried, so
    // the exception names the first that is missing.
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

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_open;
      RoundTextView tvOpen = (RoundTextView) rootView.findViewById(id);
      if (tvOpen == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new DialogFaceIdentityConfirmBinding((FrameLayout) rootView, llContent, tvCancel,
          tvContent, tvOpen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
