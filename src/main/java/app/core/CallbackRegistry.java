/*
 * Shared holder exposed as AppGlobals.eventHub. It has two raw-typed maps, copy-on-write lists for
 * start and stop listeners, and an optional crash callback.
 */
package app.core;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
    public final HashMap stringCache = new HashMap<>();
    public final HashMap objectCache = new HashMap<>();
    public final CopyOnWriteArrayList startListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList stopListeners = new CopyOnWriteArrayList<>();
    public CrashCallback crashCallback = null;
}
