/*
 * Draws a coupon-style divider on top of a ConstraintLayout: a filled half-disc notch on the top
 * edge, another on the bottom edge, and a vertical dashed line joining them, all at a horizontal
 * offset from the left. Sizes and colours are read once from layout attributes in init. The three
 * draw helpers share one Paint, so each one sets its own colour, style and path effect before
 * drawing. onDraw runs them in a fixed order before the superclass draw.
 */
package com.calmevel.zubajie.page.user.widget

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

class CouponLayout(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {
    constructor(context: Context) : this(context, null)

    /**
     *点中线距左边界的距离
     */
    private var startPosition = 0f

    /**
     * 用来画曲线的矩形
     */
    private val topOval = RectF()

    /**
     * 一侧的裁切大小
     */
    private var leftRightRadius = 0f

    /**
     * 画笔
     */
    private val paint: Paint

    /**
     * 线宽
     */
    private var dashLineWidth = 0f

    /**
     * 线的长度
     */
    private var dashLineLength = 0f

    /**
     * 底色
     */
    private var drawColor = 0

    /**
     * 点线颜色
     */
    private var dashLineColor = 0

    /**
     * 虚线路径绘制
     */
    private val linePath = Path()
    private lateinit var pathEffect: DashPathEffect

    /**
     * Attributes are read by index into R.styleable.CouponLayout only here, so changing them later
     * means creating a new view.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CouponLayout)
        startPosition = typedArray.getDimension(5, 100f)
        // This value is used as the full width of each notch's bounding oval, so the notch radius
        // is half of it.
        leftRightRadius = typedArray.getDimension(2, 50f)
        dashLineWidth = typedArray.getDimension(4, 5f)
        dashLineLength = typedArray.getDimension(3, 15f)
        drawColor = typedArray.getColor(1, Color.BLACK)
        // When no dash colour is set, the line takes the fill colour.
        dashLineColor = typedArray.getColor(0, drawColor)
        typedArray.recycle()
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = drawColor
        paint.style = Paint.Style.FILL
        // Dashes and gaps are both dashLineLength long, with a phase of 1.
        pathEffect = DashPathEffect(floatArrayOf(dashLineLength, dashLineLength), 1F)
    }

    private val bottomOval = RectF()

    /**
     * 绘制底部半圆线
     */
    private fun drawBottomArc(canvas: Canvas?) {
        canvas?.apply {
            paint.color = drawColor
            paint.pathEffect = null
            paint.style = Paint.Style.FILL
            bottomOval.left = startPosition
            // The oval is centred on the bottom edge; with height 200 and leftRightRadius 50 it
            // spans y 175..225, and the 180°+180° sweep fills only the upper half, which lies
            // inside the view.
            bottomOval.top = (height - leftRightRadius / 2)
            bottomOval.right = startPosition + leftRightRadius
            bottomOval.bottom = (height + leftRightRadius / 2)
            canvas.drawArc(bottomOval, 180f, 180f, true, paint)
        }
    }


    /**
     * 绘制虚线
     */
    private fun drawDottedLine(canvas: Canvas?) {
        canvas?.apply {
            paint.color = dashLineColor
            paint.pathEffect = pathEffect
            paint.strokeWidth = dashLineWidth
            paint.style = Paint.Style.STROKE
            // The line sits at the notches' horizontal centre; with startPosition 100 and
            // leftRightRadius 50 it runs at x=125 from y=25 down to height-25, the inner tips of
            // the two half-discs.
            linePath.moveTo(startPosition + leftRightRadius / 2F, leftRightRadius / 2f)
            linePath.lineTo(
                startPosition + leftRightRadius / 2F,
                height.toFloat() - leftRightRadius / 2
            )
            drawPath(linePath, paint)
        }
    }


    /**
     * 绘制圆弧
     */
    private fun drawTopArc(canvas: Canvas?) {
        canvas?.apply {
            paint.color = drawColor
            paint.pathEffect = null
            paint.style = Paint.Style.FILL
            topOval.left = startPosition
            // The oval is centred on y=0, and the 0°→180° clockwise sweep fills its lower half,
            // the part inside the view.
            topOval.top = -leftRightRadius / 2
            topOval.right = startPosition + leftRightRadius
            topOval.bottom = (leftRightRadius / 2)
            drawArc(
                topOval,
                0f,
                180f,
                true,
                paint
            )
        }
    }


    /**
     * The shapes are drawn before super.onDraw, and children are drawn after onDraw, so the
     * children appear above the notches and the dashed line.
     */
    override fun onDraw(canvas: Canvas) {
        drawTopArc(canvas)
        drawBottomArc(canvas)
        drawDottedLine(canvas)
        super.onDraw(canvas)
    }

}
