package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start command (README, "Start"): starts the server stand-in where the app's setting points,
 * then does the host's part under Robolectric: launches the app's launcher activity, lets time run
 * and brings up each activity the app starts; then prints the activity on top with its visible
 * texts (and those of a dialog over it) and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = StubServer().start()
        try {
            val app = RuntimeEnvironment.getApplication()
            var top = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            // 6 s of the app's time; answers from the server arrive on other threads meanwhile
            repeat(60) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
                Thread.sleep(30)
                shadowOf(app).nextStartedActivity?.let { top = launch(it) }
            }
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            println("Activity: ${top.javaClass.name}")
            println("Texts: " + texts(top.window.decorView).joinToString(" | "))
            if (dialog != null) {
                println("Dialog: ${dialog.javaClass.name}")
                println("Dialog texts: " + texts(dialog.window!!.decorView).joinToString(" | "))
            }
            val shot = File("target/start.png")
            screenshot(top, dialog).compress(Bitmap.CompressFormat.PNG, 100, shot.outputStream())
            println("Screenshot: ${shot.absolutePath}")
        } finally {
            server.stop()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        println("Started: ${type.name}")
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(activity: Activity, dialog: Dialog?): Bitmap {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        dialog?.window?.decorView?.let { view ->
            canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            view.draw(canvas)
        }
        return bitmap
    }
}
