/*
 * Only a container for AlphaListener, an interface extending FloatAnimator.Listener.
 */
package app.usage2;

import usage.FloatAnimator;

public final class AlphaAnimator {
    public interface AlphaListener extends FloatAnimator.Listener {
    }
}
