package server

import android.os.Looper
import com.ooimi.network.request.ApiRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the server stand-in on a free port and points ApiRequest at it for one test.
 */
class StubServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer(0).start()
        ApiRequest.setHost(server.baseUrl)
    }

    override fun after() {
        server.stop()
    }

    /** Runs the main looper until done() holds (the answers arrive on other threads). */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer from the server stand-in" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
