/*
 * Binds three PropCount values through AccountPropCountAdapter in a horizontal RecyclerView built
 * on the application context, then checks each row's texts and divider. The exact 1080 by 200
 * measure and layout creates all three rows as children, so getChildAt reads them in adapter
 * order. Each PropCount's first value shows in tvContent and its second in tvDownContent, and for
 * these three rows only the divider at index 2 is GONE.
 */
package com.calmevel.zubajie.home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calmevel.zubajie.R
import com.calmevel.zubajie.detail.bean.PropCount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountPropCountAdapterTest {

    @Test
    fun theListBindsIntoRowsAndOnlyTheLastRowHidesItsDivider() {
        val recyclerView = RecyclerView(RuntimeEnvironment.getApplication())
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = AccountPropCountAdapter(
            mutableListOf(PropCount("3", "英雄"), PropCount("120", "皮肤"), PropCount("8", "炫彩"))
        )
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1080, 200)

        assertEquals(3, recyclerView.childCount)
        val rows = (0 until 3).map { recyclerView.getChildAt(it) }
        assertEquals(listOf("3", "120", "8"), rows.map { it.findViewById<TextView>(R.id.tvContent).text.toString() })
        assertEquals("皮肤", rows[1].findViewById<TextView>(R.id.tvDownContent).text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.viewDivider).visibility })
    }
}
