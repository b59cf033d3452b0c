// Stand-in for the cloud-game SDK (a vendor SDK, not to be had here): no game streams, so there is no renewal tip to show; hiding one is kept as a state.
package com.calmevel.cloud.game

object CloudGameSDK {
    var renewalTipsShown: Boolean = false
        private set

    @JvmStatic
    fun hideRenewalTipsView() {
        renewalTipsShown = false
    }
}
