/*
 * Receives game-launch events from StartGameEvent and passes them on to LaunchGame and
 * LocalDataUtils. Cloud and multi launches store their order ids under fixed keys, and each new
 * launch overwrites the previous one. The launch model sets the QR link pattern, and scan
 * parameters are saved into LaunchGame. A scan launch runs LaunchGame.launchGame in a coroutine on
 * this class's scope.
 */
package com.calmevel.qugame.sdk

import android.app.Activity
import com.calmevel.zhwmodule.bean.GameLaunchModelBean
import com.calmevel.zhwmodule.bean.ScanLaunchParamsBean
import com.calmevel.zhwmodule.game.LaunchGame
import com.calmevel.zhwmodule.launch.StartGameEvent
import com.calmevel.zhwmodule.utils.LocalDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class StartGameEventCallback : StartGameEvent() {

    /**
     * MainScope uses the main dispatcher, so launchGame starts on the UI thread.
     */
    var scope: CoroutineScope = MainScope()
    override fun onCloudGameLaunch(orderId:String,zhbOrderId:String) {
        LocalDataUtils.put("LastCloudZHBOrderId",zhbOrderId)
        LocalDataUtils.put("LastCloudOrderId",orderId)
    }

    /**
     * Only the zhb order id is recorded for multi launches.
     */
    override fun onMultiGameLaunch(orderId: String, zhbOrderId: String) {

        LocalDataUtils.put("LastMultiZHBOrderId",zhbOrderId)
    }

    override fun onGetLaunchModel(orderId:String?,data: GameLaunchModelBean) {

        LaunchGame.setScanRegular(data.qrLinkPattern)
    }

    override fun onGetScanParams(orderId:String?,zhbOrderId:String?,data: ScanLaunchParamsBean) {

        LaunchGame.saveLastLaunchGame(data.packageName)
        // A null openid, packageName or zhbOrderId becomes an empty string, while userCourse and
        // serverName are passed through unchanged.
        LaunchGame.setParams(
          orderId,
          data.openid ?: "",
          data.packageName ?: "",
          data.userCourse,
          zhbOrderId?:"",data.serverName

        )

    }

    override fun onScanGameLaunch(context: Activity) {
        scope.launch {
            LaunchGame.launchGame(context)
        }
    }


}
