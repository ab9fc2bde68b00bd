package app.rx;

import g4.i_2;

import java.util.concurrent.Callable;

import k4.c_2;
import k4.e_2;

import x4.b;

public final class RxPlugins {

    public static i_2 initScheduler(Callable<i_2> scheduler) {
        try {
            // A null result is rejected with NullPointerException. That exception and anything
            // thrown by call() pass through b.a before being rethrown.
            i_2 call = scheduler.call();

            if (call == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }

            return call;
        } catch (Throwable th) {
            throw b.a(th);
        }
    }

    /**
     * Thread ERROR 错误报告
     */
    public static void onError(Throwable th) {
        if (th == null) {
            // A descriptive NullPointerException stands in for null so the handler always receives
            // a throwable.
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean knownFirst = th instanceof c_2;

            // c_2, k4.b, k4.a_2 and the three standard runtime exceptions pass as they are.
            // Anything else is wrapped in e_2.
            if (!knownFirst) {
                boolean known = (knownFirst || (th instanceof k4.b) || (th instanceof IllegalStateException) || (th instanceof NullPointerException) || (th instanceof IllegalArgumentException) || (th instanceof k4.a_2)) ? true : false;

                if (!known) {
                    th = new e_2(th);
                }
            }
        }

        th.printStackTrace();

        Thread currentThread = Thread.currentThread();

        // The throwable goes to the thread's uncaught handler instead of being thrown. With no
        // handler set, Java returns the thread's group, which is non-null while the thread is
        // alive.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }

    public static void checkRunnable(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("run is null");
        }
    }
}
