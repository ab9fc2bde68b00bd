/*
 * Loads the native libraries named in LibraryNames once per loader and remembers whether that
 * worked. tryLoad does the loading and caches the outcome, and ensureLoaded turns a failed outcome
 * into a NativeLoadException that carries the stored link error.
 */
package app.loader;

import java.util.ArrayList;
import java.util.Iterator;

public final class NativeLoader implements LibraryLoader {
    public static final NativeLoader.LibraryNames libraries = new NativeLoader.LibraryNames();
    public boolean firstAttempt = true;
    public boolean loadedOk = false;
    public volatile UnsatisfiedLinkError loadError = null;

    @Override // app.loader.LibraryLoader
    public final synchronized void ensureLoaded() throws app.nativelib.NativeLoadException {
        if (!tryLoad()) {
            throw new app.nativelib.NativeLoadException(loadError);
        }
    }

    /**
     * Only the first call loads anything. Later calls return the cached result without retrying,
     * even after a failure.
     */
    public final synchronized boolean tryLoad() {
        if (!this.firstAttempt) {
            return this.loadedOk;
        }
        try {
            Iterator<String> it = libraries.iterator();
            while (it.hasNext()) {
                System.loadLibrary(it.next());
            }
            this.loadedOk = true;
        } catch (UnsatisfiedLinkError e) {
            // Kept so ensureLoaded can report it.
            this.loadError = e;
            this.loadedOk = false;
        }
        this.firstAttempt = false;
        return this.loadedOk;
    }


    public static final class LibraryNames extends ArrayList<String> {
        public LibraryNames() {
            add("conceal");
        }
    }

}
