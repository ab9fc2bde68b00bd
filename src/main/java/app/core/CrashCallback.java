/*
 * Crash hook: onCrash receives the throwable and its thread, and isCrashEnabled reports whether
 * crash handling is on.
 */
package app.core;

public interface CrashCallback {
    boolean onCrash(Throwable throwable, Thread thread);
    boolean isCrashEnabled();
}
