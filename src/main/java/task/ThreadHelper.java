package task;

import android.os.HandlerThread;

/**
 * Starts and stops the handler thread of ThreadManager.
 */
public class ThreadHelper {

    /** A started thread, so its looper is ready to use. */
    public static HandlerThread createHandlerThread(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return thread;
    }

    public static void quitHandlerThread(HandlerThread thread) {
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
