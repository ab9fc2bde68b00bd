package app.listener;

import android.view.View;

/**
 * Takes the click of a row that has nothing to open, so the press does not reach the views behind.
 */
public final class ScreenClickListener implements View.OnClickListener {

    /**
     * The empty body is the point: setting a listener makes the view clickable, so it takes the
     * press.
     */
    @Override
    public final void onClick(View view) {
    }
}
