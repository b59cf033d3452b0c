/*
 * Tests the confirm popup built by PopupDefaults.PopupBuilder inside a plain AppCompatActivity.
 * The test shows the popup, collects its buttons from the dialog's window, checks their visibility
 * and text, taps confirm, and checks the listener ran once and the popup closed.
 */
package popup

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PopupDefaultsTest {

    /**
     * Collects buttons depth first, in child order, so the list follows the view tree's order.
     */
    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aConfirmPopupShowsItsTextsAndRunsTheConfirmListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed = 0
        // Touching outside the popup is turned off; asConfirm passes the texts, the confirm
        // listener, null and true.
        val popup = PopupDefaults.PopupBuilder(activity).setDismissOnTouchOutside(false)
            .asConfirm("标题", "内容", "好的", "不要", { confirmed++ }, null, true)
        popup.show()
        val shown = buttons(ShadowDialog.getLatestDialog().window!!.decorView)
        // The first button found is gone and the second is shown.
        assertEquals(listOf(View.GONE, View.VISIBLE), shown.map { it.visibility })
        assertEquals(listOf("不要", "好的"), shown.map { it.text.toString() })
        // The shown button is the one with the confirm text "好的".
        shown[1].performClick()
        assertEquals(1, confirmed)
        // The confirm tap also dismisses the popup.
        assertFalse(popup.isShow())
    }
}
