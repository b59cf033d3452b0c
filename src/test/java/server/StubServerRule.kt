package server

import android.os.Looper
import com.calmevel.zubajie.user.boot.NewUserBootUtils
import com.ooimi.network.request.ApiRequest
import com.calmevel.zubajie.common.api.MainApiService
import com.calmevel.zubajie.login.UserManager
import com.calmevel.zubajie.login.bean.LoginBean
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.job
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Starts the server stand-in on a free port and points ApiRequest at it for one test; with a
 * login, the app is logged in as it for the test.
 */
class StubServerRule(private val loggedIn: LoginBean? = null) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer(0).start()
        ApiRequest.setHost(server.baseUrl)
        loggedIn?.let { UserManager.saveLoginBean(it) }
    }

    override fun after() {
        if (loggedIn != null) UserManager.clearLoginBean()
        server.stop()
        // The app's new-user check runs a second after a start, on a scope that outlives the test:
        // end it here (it fails on the stopped server) so that it shows nothing in the next test.
        val scope = NewUserBootUtils::class.java.getDeclaredField("scope").apply { isAccessible = true }.get(null) as CoroutineScope
        scope.coroutineContext.job.cancelChildren()
        await { scope.coroutineContext.job.children.none() }
    }

    /** Logs the phone in through the app's API with the code the SMS stand-in sent; the login answer. */
    fun login(phone: String): LoginBean = runBlocking {
        val api = ApiRequest.getDefaultApiService(MainApiService::class.java)
        api.sendLoginVCode(phone, 0)
        api.phoneLogin(phone, server.login.sentCode(phone)!!).data!!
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
