/*
 * Confirms that the application start has already set up the module: StartGame.event holds a
 * StartGameEventCallback and ScanCodeLogin.modelBridge is set. It then drives that callback and
 * reads back what it stored, with no set-up of its own.
 */
package com.calmevel.zhwmodule

import com.blankj.utilcode.util.SPStaticUtils
import com.calmevel.qugame.sdk.StartGameEventCallback
import com.calmevel.scan.code.ScanCodeLogin
import com.calmevel.zhwmodule.bean.GameLaunchModelBean
import com.calmevel.zhwmodule.game.LaunchGame
import com.calmevel.zhwmodule.launch.StartGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZhwAppTest {
    @Test
    fun theModuleSetUpAtStartRegistersTheLaunchCallback() {
        // MainApplication ran ZhwApp().init at start
        assertTrue(StartGame.event is StartGameEventCallback)
        assertNotNull(ScanCodeLogin.modelBridge)

        // onCloudGameLaunch is expected to store both order ids in SPStaticUtils, under
        // LastCloudOrderId and LastCloudZHBOrderId.
        StartGame.event.onCloudGameLaunch("O1001", "Z1001")
        assertEquals("O1001", SPStaticUtils.getString("LastCloudOrderId"))
        assertEquals("Z1001", SPStaticUtils.getString("LastCloudZHBOrderId"))
        // The launch model's qrLinkPattern is copied unchanged into LaunchGame.scanRegular, with
        // its escaped dots still escaped.
        StartGame.event.onGetLaunchModel("O1001", GameLaunchModelBean(qrLinkPattern = "https://qr\\.game\\.com/.*"))
        assertEquals("https://qr\\.game\\.com/.*", LaunchGame.scanRegular)
    }
}
