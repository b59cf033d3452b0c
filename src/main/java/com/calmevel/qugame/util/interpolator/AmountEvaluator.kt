package com.calmevel.qugame.util.interpolator

import android.animation.TypeEvaluator

/**
 * An amount between two amounts, for animating money from one value to another.
 */
class AmountEvaluator : TypeEvaluator<Double> {
    override fun evaluate(fraction: Float, startValue: Double, endValue: Double): Double =
        startValue + (endValue - startValue) * fraction
}
