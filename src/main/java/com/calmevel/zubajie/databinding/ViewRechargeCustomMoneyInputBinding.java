/*
 * Binds a merge layout whose views become direct children of the given parent, so the parent
 * itself serves as the root.
 */
package com.calmevel.zubajie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calmevel.zubajie.R;

/**
 * Binds view_recharge_custom_money_input (a merge layout): the amount input.
 */
public final class ViewRechargeCustomMoneyInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText inputMoney;

  private ViewRechargeCustomMoneyInputBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.inputMoney = rootView.findViewById(R.id.input_money);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRechargeCustomMoneyInputBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated into a parent and attached to it. This two-argument
    // inflate attaches because parent is non-null, and input_money is then found inside parent.
    inflater.inflate(R.layout.view_recharge_custom_money_input, parent);
    return new ViewRechargeCustomMoneyInputBinding(parent);
  }
}
