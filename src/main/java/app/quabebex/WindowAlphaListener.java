/*
 * Alpha listener that applies each progress value from AlphaAnimator as the alpha of the settings
 * panel's root view, skipping updates while the view is null and printing any error.
 */
package app.quabebex;

import android.view.View;

import app.usage2.AlphaAnimator;

public final class WindowAlphaListener implements AlphaAnimator.AlphaListener {

    public final SettingsPanel owner;

    public WindowAlphaListener(SettingsPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(float alpha) {
        try {
            View panelView = owner.rootView;
            if (panelView != null) {
                panelView.setAlpha(alpha);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
