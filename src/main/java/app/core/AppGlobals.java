/*
 * Process-wide static holders for the application context, session manager, event hub and start
 * time, which AppInitializer fills in. getTracker builds a Tracker from appContext the first time
 * it is called.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;

import base.SessionManager;
import base.Tracker;

public final class AppGlobals {
    public static Context appContext;
    public static @SuppressLint("StaticFieldLeak") SessionManager sessionManager;
    public static final CallbackRegistry eventHub = new CallbackRegistry();

    public static long startTime;
    public static Tracker tracker = null;

    /**
     * Double-checked lazy creation, which relies on appContext having been set by AppInitializer
     * first.
     */
    public static Tracker getTracker() {
        if (tracker == null) {
            synchronized (AppGlobals.class) {
                if (tracker == null) {
                    tracker = new Tracker(appContext);
                }
            }
        }
        return tracker;
    }
}
