package com.calmevel.zubajie.utils.listener

import android.animation.Animator

/**
 * An animator listener for those who only need the end.
 */
abstract class AnimatorEndListener : Animator.AnimatorListener {
    abstract fun onAnimationEnd()

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        onAnimationEnd()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
