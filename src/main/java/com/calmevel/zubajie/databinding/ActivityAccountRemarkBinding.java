/*
 * Wraps the inflated activity_account_remark root and looks up the remark input and the clear
 * button once, at construction, so callers reach them as fields.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Binds activity_account_remark: the remark input and its clear button.
 */
public final class ActivityAccountRemarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final View clearBtn;

  private ActivityAccountRemarkBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Both views are looked up under the root a single time, and the fields keep these references
    // for the life of the binding.
    this.remarkInput = rootView.findViewById(R.id.remark_input);
    this.clearBtn = rootView.findViewById(R.id.clear_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root itself, for
    // example with setContentView(binding.getRoot()).
    return new ActivityAccountRemarkBinding(inflater.inflate(R.layout.activity_account_remark, null, false));
  }
}
