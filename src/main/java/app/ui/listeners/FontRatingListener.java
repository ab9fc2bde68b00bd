package app.ui.listeners;

import com.w.applimit.ui.FontThemeActivity;
import com.w.utils.view.TextRatingBar;

/**
 * Holds the activity, the rating value and the font scale for the font rating bar.
 */
public final class FontRatingListener implements TextRatingBar.OnRatingListener {

    public final FontThemeActivity activity;
    public final float ratingValue;
    public final float fontScale;

    public FontRatingListener(FontThemeActivity fontThemeActivity, float ratingValue, float fontScale) {
        this.activity = fontThemeActivity;
        this.ratingValue = ratingValue;
        this.fontScale = fontScale;
    }
}
