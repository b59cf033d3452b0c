package f.i.l.r

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 page changes with a chosen duration.
 */
object ViewPager2Utils {

    /**
     * Moves the pager to item over duration ms by dragging it; 0 jumps there at once.
     */
    fun setCurrentItem(viewPager: ViewPager2, item: Int, duration: Int) {
        val pages = item - viewPager.currentItem
        val pageSize = if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) viewPager.width else viewPager.height
        if (duration <= 0 || pages == 0 || pageSize == 0 || viewPager.isFakeDragging) {
            viewPager.setCurrentItem(item, false)
            return
        }
        val distance = pages * pageSize
        var dragged = 0
        ValueAnimator.ofInt(0, distance).apply {
            this.duration = duration.toLong()
            addUpdateListener {
                val value = it.animatedValue as Int
                viewPager.fakeDragBy(-(value - dragged).toFloat())
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewPager.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    viewPager.endFakeDrag()
                }
            })
            start()
        }
    }
}
