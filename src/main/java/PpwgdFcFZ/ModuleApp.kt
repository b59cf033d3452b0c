package PpwgdFcFZ

import android.app.Application

/**
 * A module's set-up, run once from the app's Application.
 */
interface ModuleApp {
    fun init(application: Application, userAgent: String)
}
