package com.calmevel.common.expand

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PriceExpandTest {
    @Test
    fun pricesShowAtMostTwoDecimalsWithoutTrailingZeros() {
        assertEquals("12.5", "12.50".toPrice())
        assertEquals("8", (0.8f * 10).toPrice())
        assertEquals("3.33", "3.333".toPrice())
        assertNull("abc".toPrice())
    }
}
