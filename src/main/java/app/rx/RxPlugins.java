/*
 * Static RxJava 2 helpers: building a Scheduler from a Callable, reporting an error that has no
 * subscriber to receive it, and null-checking a Runnable. onError prints the error and passes it
 * to the current thread's uncaught-exception handler instead of throwing it.
 */
package app.rx;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;

import io.reactivex.internal.util.ExceptionHelper;

public final class RxPlugins {

    public static Scheduler initScheduler(Callable<Scheduler> scheduler) {
        try {
            // A null result is rejected with NullPointerException. That exception and anything
            // thrown by call() pass through ExceptionHelper.wrapOrThrow before being rethrown.
            Scheduler call = scheduler.call();

            if (call == null) {
                throw new NullPointerException("Scheduler Callable result can't be null");
            }

            return call;
        } catch (Throwable th) {
            throw ExceptionHelper.wrapOrThrow(th);
        }
    }

    /**
     * Thread ERROR 错误报告
     */
    public static void onError(Throwable th) {
        // A null error is replaced by a NullPointerException describing the misuse, so the handler
        // always gets a non-null throwable.
        if (th == null) {
            th = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            boolean knownFirst = th instanceof OnErrorNotImplementedException;

            // OnErrorNotImplementedException, MissingBackpressureException, CompositeException and the three standard runtime exceptions pass as they are.
            // Anything else is wrapped in UndeliverableException.
            if (!knownFirst) {
                // E.g. an IOException is reported as UndeliverableException wrapping it, while an
                // IllegalStateException is reported as it is.
                boolean known = (knownFirst || (th instanceof MissingBackpressureException) || (th instanceof IllegalStateException) || (th instanceof NullPointerException) || (th instanceof IllegalArgumentException) || (th instanceof CompositeException)) ? true : false;

                if (!known) {
                    th = new UndeliverableException(th);
                }
            }
        }

        th.printStackTrace();

        Thread currentThread = Thread.currentThread();

        // getUncaughtExceptionHandler() falls back to the thread's group when no handler was set,
        // so this call always has a target while the thread is alive.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, th);
    }

    public static void checkRunnable(Runnable runnable) {
        // Fails fast for a null task; otherwise does nothing.
        if (runnable == null) {
            throw new NullPointerException("run is null");
        }
    }
}
