/*
 * Inflates five generated view bindings with an activity's inflater and checks that one view field
 * of each is present. A layout that fails to inflate, or loses that id, breaks the test.
 */
package com.calmevel.zubajie.databinding

import android.view.LayoutInflater
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailBindingsTest {

    @Test
    fun theLayoutsNamedByNumberInflateIntoTheirBindings() {
        // The activity is built but not set up; only its context is needed for inflating.
        val inflater = LayoutInflater.from(Robolectric.buildActivity(android.app.Activity::class.java).get())
        assertNotNull(DialogAuthBindPhoneBinding.inflate(inflater).tvOpen)
        assertNotNull(DialogFaceIdentityConfirmBinding.inflate(inflater).tvContent)
        assertNotNull(ItemviewAccountDetailCloudgameTipsBinding.inflate(inflater).cloudGameTipsView)
        assertNotNull(ItemviewAccountDetailLocalphoneTipsBinding.inflate(inflater).tipsLayout)
        assertNotNull(ItemviewAccountDetailMultiAppTipsBinding.inflate(inflater).tipsLayout)
    }
}
