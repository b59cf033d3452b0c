/*
 * Shows the player held by PlayerManage full-screen, in landscape, with the navigation bar hidden.
 * initData attaches that shared player to this screen's PlayerView and starts playback. It then
 * wraps the player in a VideoPlayerController that hides the full-screen button and shows the back
 * button. onPause pauses the shared player, and onDestroy detaches both the view and the
 * controller's listener.
 */
package com.calmevel.zubajie.page.common.video

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Window
import com.calmevel.zubajie.databinding.ActivityVideoFullscreenBinding
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.ooimi.base.activity.BaseActivity
import com.ooimi.base.viewmodel.BaseViewModel

class VideoFullscreenActivity : BaseActivity<BaseViewModel,ActivityVideoFullscreenBinding>() {

    private var controller: VideoPlayerController? = null

    override fun createdObserve() {
    }

    companion object {
        fun jump(context: Context) {
            val intent = Intent(context, VideoFullscreenActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        configBar(keyboardEnable = true, statusBarDarkFont = true)
        //隐藏导航栏
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
        //横屏
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // When PlayerManage has no instance, nothing is attached and controller stays null, so
        // onDestroy skips release.
        PlayerManage.getPlayerInstance()?.let { player ->
            viewBinding.playerView.player = player
            player.play()
            controller = VideoPlayerController(player,viewBinding.playerView,false,true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before super.onCreate, because Android rejects
        // window features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the view and the controls are detached; the shared player itself is not released here.
        viewBinding.playerView.player = null
        controller?.release()
    }

    override fun onPause() {
        super.onPause()
        PlayerManage.getPlayerInstance()?.pause()
    }

}
