package com.calmevel.cloud.game.expand

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class UnitExpandTest {

    @Test
    @Config(qualifiers = "hdpi")
    fun wholeDpAreTruncatedToPixels() {
        assertEquals(4.5f, 3f.dp, 0.001f)
        assertEquals(4, 3.dp)
    }
}
