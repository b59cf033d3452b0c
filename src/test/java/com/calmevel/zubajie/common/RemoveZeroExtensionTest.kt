/*
 * Checks that removeLastZero drops trailing decimal zeros and a bare point for both Float and
 * String, but keeps the zeros of a whole number such as 100.
 */
package com.calmevel.zubajie.common

import org.junit.Assert.assertEquals
import org.junit.Test

class RemoveZeroExtensionTest {
    @Test
    fun pricesLoseTrailingZerosAndAWholeNumbersPoint() {
        assertEquals("12", 12.0f.removeLastZero())
        assertEquals("12.5", "12.50".removeLastZero())
        assertEquals("100", "100".removeLastZero())
    }
}
