/*
 * Runs a 60-step, one-second countdown on PhoneLoginActivity's code button. Each tick disables the
 * button, applies the waiting colour and shows the seconds left. Finishing re-enables the button
 * with the enabled colour and a fixed label.
 */
package com.calmevel.zubajie.login.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import android.widget.TextView

import com.calmevel.zubajie.R

import f.i.l.f.e.f0.ResUtils

internal class CodeCountDownTimer(val activity: PhoneLoginActivity, millisInFuture: Long) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.getCodeBtn).isClickable = true
        activity.findViewById<TextView>(R.id.getCodeBtn)
            .setTextColor(ResUtils.getColor(R.color.login_code_enabled))
        activity.findViewById<TextView>(R.id.getCodeBtn).text = "重新获取"
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.getCodeBtn).isClickable = false
        activity.findViewById<TextView>(R.id.getCodeBtn)
            .setTextColor(ResUtils.getColor(R.color.login_code_waiting))
        // Integer division truncates, so 45,300 ms left shows 45.
        activity.findViewById<TextView>(R.id.getCodeBtn).text =
            "${millisUntilFinished / 1000}s后再获取"
    }

}
