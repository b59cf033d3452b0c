/*
 * Runs background work on three lazily created resources kept in static fields: a one-thread,
 * minimum-priority pool for NamedTasks named typeLog; a fixed pool of three threads for other
 * tasks; and a Handler on a HandlerThread used as fallback. execute and postOnHandler first call
 * refreshRelease, which re-posts releaseTask on that Handler. When 600000 ms pass with no such
 * call, releaseTask shuts both pools down and clears every field, and the next call builds them
 * again.
 */
package task;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {



    public static ThreadPoolExecutor threadPool;

    public static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadManager.class) {
                if (threadPool == null) {
                    // Core size 0 and maximum 1 give at most one worker, which ends after 10
                    // seconds idle. Up to 30 tasks wait in the bounded queue.
                    threadPool = new ThreadPoolExecutor(
                            0,
                            1,
                            10, TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(30),
                            new ThreadFactory() {
                                @Override
                                public Thread newThread(Runnable r) {
                                    Thread thread = new Thread(r);
                                    thread.setPriority(Thread.MIN_PRIORITY);
                                    return thread;
                                }
                            },
                            new ThreadPoolExecutor.DiscardOldestPolicy()
                    );
                    // Replaces the DiscardOldestPolicy passed to the constructor, so overflow is
                    // dropped silently. With one task running and 30 queued, a 32nd submission is
                    // discarded without an exception.
                    threadPool.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                        @Override
                        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                            // Empty implementation
                        }
                    });
                }
            }
        }
        return threadPool;
    }

    public static void executeOnPool(Runnable runnable) {
        final ThreadPoolExecutor executor = getThreadPool();
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }




    public static HandlerThread handlerThread;  //单个的线程控制器
    public static volatile Handler handler;

    public static HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public static HandlerThread setHandlerThread(HandlerThread handlerThread) {
        ThreadManager.handlerThread = handlerThread;
        return ThreadManager.handlerThread;
    }

    public static Handler setHandler(Handler handler) {
        ThreadManager.handler = handler;
        return ThreadManager.handler;
    }

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (ThreadManager.class) {
                if (handler == null) {
                    handlerThread = ThreadHelper.createHandlerThread("SingleThreadControl");
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
        // Re-reads the volatile field, so a concurrent releaseTask can make this return null.
        // Callers check for that.
        return handler;
    }

    public static void postOnHandler(Runnable task) {
        refreshRelease();
        if (task != null) {
            Handler handler = getHandler();
            // A handler whose thread release has just quit refuses the task, which then runs here.
            if (handler == null || !handler.post(task)) {
                task.run();
            }
        }
    }




    public static ExecutorService executorService;


    public static ExecutorService peekExecutorService() {
        return executorService;
    }

    public static ExecutorService getExecutor() {
        return getExecutorService();
    }

    public static ExecutorService setExecutorService(ExecutorService executorService) {
        ThreadManager.executorService = executorService;
        return ThreadManager.executorService;
    }

    public static ExecutorService getExecutorService() {
        if (executorService == null) {
            synchronized (ThreadManager.class) {
                if (executorService == null) {
                    executorService = Executors.newFixedThreadPool(3);
                }
            }
        }
        return executorService;
    }

    // 释放所有线程池与单线程控制器
    public static Runnable releaseTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the very handler thread it then passes to ThreadHelper.quitHandlerThread.
            // shutdownNow interrupts running pool tasks and drops queued ones unrun.
            ExecutorService exec = peekExecutorService();
            if (exec != null) {
                exec.shutdownNow();
            }
            setExecutorService(null);
            ThreadHelper.quitHandlerThread(getHandlerThread());
            setHandlerThread(null);
            setHandler(null);
            if (threadPool != null) {
                threadPool.shutdownNow();
            }
            threadPool = null;
        }
    };

    /**
     * Removing before posting leaves at most one pending release. Each call pushes it 600000 ms
     * past the latest call, and with keepAlive true none stays pending.
     */
    public static void refreshRelease() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(releaseTask);
            if (!keepAlive) {
                handler.postDelayed(releaseTask, 600_000L);
            }
        }
    }

    /**
     * Ignores keepAlive and posts the release 300000 ms ahead. A later refreshRelease replaces it
     * with the 600000 ms delay, or removes it when keepAlive is true.
     */
    public static void scheduleRelease() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(releaseTask);
            handler.postDelayed(releaseTask, 300_000L);
        }
    }

    public static boolean keepAlive;

    public static void setKeepAlive(boolean enabled) {
        keepAlive = enabled;
        if (enabled) {
            refreshRelease();
        } else {
            scheduleRelease();
        }
    }

    public static void execute(Runnable run) {
        refreshRelease();
        if (run != null) {
            // A null name never matches, because equals is called on the constant.
            if (run instanceof NamedTask && NamedTask.typeLog.equals(((NamedTask) run).getName())) {
                executeOnPool(run);
                return;
            }
            ExecutorService executorService = getExecutorService();
            // A pool shut down by releaseTask but not yet cleared fails this check. The task then
            // goes to postOnHandler, which runs it on the caller if the handler refuses it.
            if (executorService != null && !executorService.isShutdown()) {
                try {
                    executorService.execute(run);
                } catch (RejectedExecutionException e) {
                    // Shut down by release after the check above.
                    postOnHandler(run);
                }
            } else {
                postOnHandler(run);
            }
        }
    }
}
