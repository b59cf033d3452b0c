/*
 * Draws a coupon divider on top of a ConstraintLayout: a filled half-circle notch at the top edge,
 * a matching notch at the bottom edge and a dashed vertical line between them, all centred on x =
 * startPosition + gapSize / 2. Sizes and colour are read from XML once in the constructor. onDraw
 * then calls the three helpers, which share one Paint, so each helper sets the paint's style and
 * path effect itself before it draws.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.calmevel.zubajie.R

class CouponLayout : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    private val paint: Paint = Paint()

    private val topOval = RectF()
    private val bottomOval = RectF()

    private val linePath = Path()

    private var startPosition: Float = 0f
    private var gapSize: Float = 0f
    private var lineWidth: Float = 0f
    private var lineHeight: Float = 0f

    private var drawColor: Int = 0


    private lateinit var pathEffect: DashPathEffect


    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.CouponLayout)

        // The fallbacks are raw pixel values, because getDimension returns them unconverted when
        // an attribute is absent.
        startPosition = a.getDimension(R.styleable.CouponLayout_cl_e_startPosition, 100f)
        gapSize = a.getDimension(R.styleable.CouponLayout_cl_b_gapSize, 50f)
        lineWidth = a.getDimension(R.styleable.CouponLayout_cl_d_lineWidth, 5f)
        lineHeight = a.getDimension(R.styleable.CouponLayout_cl_c_lineHeight, 15f)
        drawColor = a.getColor(R.styleable.CouponLayout_cl_a_drawColor, Color.BLACK)
        a.recycle()

        paint.isAntiAlias = true
        paint.color = drawColor
        paint.style = Paint.Style.FILL

        // Dash and gap are both lineHeight long, so the default of 15 gives 15 px drawn, then 15
        // px blank.
        pathEffect = DashPathEffect(floatArrayOf(lineHeight, lineHeight), 1f)
        // A view group without a background skips onDraw unless it is told that it draws.
        setWillNotDraw(false)

    }


    private fun drawBottomArc(canvas: Canvas?) {
        canvas?.run {
            paint.pathEffect = null
            paint.style = Paint.Style.FILL

            bottomOval.left = startPosition
            // With startPosition 100, gapSize 50 and a height of 200, the oval spans x 100..150
            // and y 175..225. The 180-to-360 degree sweep keeps its upper half, which is the part
            // inside the view.
            bottomOval.top = this@CouponLayout.height - gapSize / 2
            bottomOval.right = startPosition + gapSize
            bottomOval.bottom = this@CouponLayout.height + gapSize / 2
            this.drawArc(bottomOval, 180f, 180f, true, paint)
        }
    }


    private fun drawDottedLine(canvas: Canvas?) {
        canvas?.run {
            paint.pathEffect = pathEffect
            paint.strokeWidth = lineWidth
            paint.style = Paint.Style.STROKE
            linePath.reset()
            // The line runs from the foot of the top notch to the tip of the bottom one, y 25 to
            // 175 for the same numbers.
            linePath.moveTo(startPosition + gapSize / 2, gapSize / 2)
            linePath.lineTo(startPosition + gapSize / 2, this@CouponLayout.height - gapSize / 2)//draw a vertical line
            this.drawPath(linePath, paint)
        }
    }

    private fun drawTopArc(canvas: Canvas?) {
        canvas?.run {
            paint.pathEffect = null
            paint.style = Paint.Style.FILL

            topOval.left = startPosition
            // The oval is centred on the top edge, so the 0-to-180 degree sweep draws only its
            // lower half, which lies inside the view.
            topOval.top = -gapSize / 2
            topOval.right = startPosition + gapSize
            topOval.bottom = gapSize / 2
            this.drawArc(topOval, 0f, 180f, true, paint)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        drawTopArc(canvas)
        drawBottomArc(canvas)
        drawDottedLine(canvas)
        super.onDraw(canvas)
    }
}
