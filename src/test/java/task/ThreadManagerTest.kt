/*
 * Checks that ThreadManager.execute runs a NamedTask of typeLog on a thread of minimum priority
 * and also runs a plain Runnable, waiting up to five seconds for both before running
 * ThreadManager.releaseTask.
 */
package task

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ThreadManagerTest {

    @Test
    fun logTasksGoToTheSingleLowPriorityPoolAndOthersToTheFixedPool() {
        val done = CountDownLatch(2)
        // Stays 0, which is not a valid thread priority, if the log task never ran.
        var logPriority = 0
        ThreadManager.execute(object : NamedTask(NamedTask.typeLog) {
            override fun run() {
                logPriority = Thread.currentThread().priority
                done.countDown()
            }
        })
        ThreadManager.execute { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(Thread.MIN_PRIORITY, logPriority)
        ThreadManager.releaseTask.run()
    }
}
