/*
 * A settings row with a title, a switch and an optional divider line, all set from XML in init.
 * The three public methods pass the caller's listener and checked state straight through to the
 * SwitchCompat, which they look up anew on each call.
 */
package com.calmevel.zubajie.user.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.calmevel.zubajie.R

class SwitchItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_swtich_item_view, this)
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.SwitchItemView)

        val title = typeArray.getString(R.styleable.SwitchItemView_siv_b_title)

        // 0: no divider, 1: weak divider, 2: strong divider
        val type = typeArray.getInt(R.styleable.SwitchItemView_siv_a_dividerType, 1)

        // Title and type were already copied into locals, so the array can be recycled before they
        // are applied.
        typeArray.recycle()

        // A missing title attribute shows as an empty string rather than null.
        findViewById<TextView>(R.id.tvActionTip).text = if (title == null) "" else title

        // Any other value leaves both lines as the layout inflated them.
        when (type) {
            0 -> {
                findViewById<View>(R.id.view_week_line).visibility = View.GONE
                findViewById<View>(R.id.view_strong_line).visibility = View.GONE

            }
            1 -> {
                findViewById<View>(R.id.view_week_line).visibility = View.VISIBLE
                findViewById<View>(R.id.view_strong_line).visibility = View.GONE
            }
            2 -> {
                findViewById<View>(R.id.view_week_line).visibility = View.GONE
                findViewById<View>(R.id.view_strong_line).visibility = View.VISIBLE
            }
        }
    }

    fun setOnCheckedChangeListener(switchListener: CompoundButton.OnCheckedChangeListener) {
        // Only one listener is held at a time, so a later call replaces an earlier one.
        findViewById<SwitchCompat>(R.id.switchGameTime).setOnCheckedChangeListener(switchListener)
    }


    fun isChecked(): Boolean {
        return findViewById<SwitchCompat>(R.id.switchGameTime).isChecked
    }

    fun setChecked(value: Boolean) {
        // Setting the state this way also fires a listener set through setOnCheckedChangeListener,
        // because CompoundButton calls it whenever the state actually changes. Setting the current
        // value again does not call it.
        findViewById<SwitchCompat>(R.id.switchGameTime).isChecked = value
    }
}
