package com.calmevel.common.databinding

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.calmevel.zubajie.databinding.DialogCancelDownloadBinding
import com.calmevel.zubajie.databinding.DialogCommonViewBinding
import com.calmevel.zubajie.databinding.DialogPhonePermissionGuideBinding
import com.calmevel.zubajie.databinding.DialogSystemNoticeBinding
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Each hand-written binding of the build inflates its layout and finds every view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    @Test
    fun eachBindingInflatesItsLayout() {
        val inflater = LayoutInflater.from(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        assertNotNull(ActivityDownloadBinding.inflate(inflater).progressBar)
        assertNotNull(DialogAppCenterBinding.inflate(inflater).okBtn)
        assertNotNull(DialogClipboardPermissionNoticeBinding.inflate(inflater).root)
        assertNotNull(DialogCommonViewBinding.inflate(inflater).tvCommit)
        assertNotNull(DialogSystemNoticeBinding.inflate(inflater).llOperation)
        assertNotNull(DialogCancelDownloadBinding.inflate(inflater).tvTitle)
        assertNotNull(DialogPhonePermissionGuideBinding.inflate(inflater).root)
    }
}
