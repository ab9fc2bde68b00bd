package app.ui.listeners;

import com.w.applimit.ui.FontThemeActivity;
import com.w.utils.view.TextRatingBar;

/**
 * Holds the activity and the base sizes of the two preview texts for the font rating bar.
 */
public final class FontRatingListener implements TextRatingBar.OnRatingListener {

    public final FontThemeActivity activity;
    public final float primaryTextSize;
    public final float secondaryTextSize;

    public FontRatingListener(FontThemeActivity fontThemeActivity, float primaryTextSize, float secondaryTextSize) {
        this.activity = fontThemeActivity;
        this.primaryTextSize = primaryTextSize;
        this.secondaryTextSize = secondaryTextSize;
    }
}
