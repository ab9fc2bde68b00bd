package com.w.applimit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the app's background loads: runs the main looper's posted work until done holds, at most 30 s. */
public final class MainLooper {
    private MainLooper() {
    }

    /**
     * Returns quietly after 3000 × 10 ms, about 30 s, even if done never holds; the caller's
     * assertion reports that.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The pause lets the background threads make progress between idles.
            Thread.sleep(10);
        }
    }
}
