package com.calmevel.common.utils

import com.calmevel.common.bean.SysConfigBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServerRule

@RunWith(RobolectricTestRunner::class)
class SystemConfigUtilsTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun configLoadsAndIsKept() {
        var loaded: SysConfigBean? = null
        SystemConfigUtils.updateSysConfigFromServer { loaded = it }
        server.await { loaded != null }
        assertSame(loaded, SystemConfigUtils.getSysConfigBean())
        assertEquals(server.server.im.address, loaded!!.monkeyWsDomain)
        assertEquals(1, loaded!!.showPersonalizedRecommend)
        // the app is at the server's latest version: no update offered
        assertNull(loaded!!.update)
    }
}
