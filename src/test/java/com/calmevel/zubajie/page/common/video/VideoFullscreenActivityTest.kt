/*
 * Checks the fullscreen video screen, which takes the single player held in PlayerManage. It
 * requests landscape, starts playback, and wires its own controls to that player. The test puts a
 * player in PlayerManage, starts the screen through jump from a plain host, and drives the play,
 * mute and back controls. It then destroys the screen and plays the player again, to show the dead
 * screen's controls no longer react to the shared player.
 */
package com.calmevel.zubajie.page.common.video

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.exoplayer.ExoPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.calmevel.zubajie.R

@RunWith(RobolectricTestRunner::class)
class VideoFullscreenActivityTest {

    @After
    fun tearDown() {
        // PlayerManage.player is global, so it is cleared to keep this player out of later tests.
        PlayerManage.player = null
    }

    @Test
    fun theSharedPlayerPlaysInLandscapeWithItsControls() {
        val app = RuntimeEnvironment.getApplication()
        val player = ExoPlayer.Builder(app).build()
        // The player must be in place before jump. The screen reads it from PlayerManage, which
        // the assertSame below confirms.
        PlayerManage.player = player
        // started from the page of the inline video
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VideoFullscreenActivity.jump(host)
        // jump only starts the activity, so the started intent is captured and the screen is built
        // from it.
        val started = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(VideoFullscreenActivity::class.java, started).setup()
        val activity = controller.get()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        assertSame(player, activity.viewBinding.playerView.player)
        assertTrue(player.isPlaying)
        // fullscreen: back shown, the fullscreen button hidden
        assertEquals(View.GONE, activity.findViewById<View>(R.id.exo_full).visibility)
        // The play control toggles, so one click on a playing player pauses it.
        activity.findViewById<View>(R.id.exo_play).performClick()
        assertFalse(player.isPlaying)
        activity.findViewById<View>(R.id.exo_mute).performClick()
        // Mute drops the player's volume to exactly 0.
        assertEquals(0f, player.volume)
        activity.findViewById<View>(R.id.exo_back).performClick()
        assertTrue(activity.isFinishing)
        // the closed screen's controls no longer follow the shared player
        controller.destroy()
        player.play()
        // The play icon is still the paused one after play(). Had the destroyed screen kept
        // listening, it would have switched.
        assertEquals(R.drawable.icon_player_play, shadowOf(activity.findViewById<ImageView>(R.id.exo_play).drawable).createdFromResId)
    }
}
