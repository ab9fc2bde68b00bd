/*
 * Feeds each animation progress value into the health overlay's root view as its alpha, so the
 * fade that OverlayConsumer starts shows on the window held by HealthWindowManager.
 */
package app.quabebex;

import app.usage2.AlphaAnimator;

public final class HealthAlphaCallback implements AlphaAnimator.AlphaListener {

    public final HealthWindowManager owner;

    public HealthAlphaCallback(HealthWindowManager healthWindowManager) {
        this.owner = healthWindowManager;
    }

    @Override
    public final void onProgress(float f) {
        // Skipped once the hide path has set rootView to null; any exception is printed, not
        // thrown.
        try {
            if (this.owner.rootView != null) {
                this.owner.rootView.setAlpha(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
