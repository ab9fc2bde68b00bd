package usage;

import android.graphics.Bitmap;

/**
 * An app's icon and the colour taken from it (app.usage.IconInfo is this class under its other name).
 */
public class AppColorInfo {
    public final Bitmap bitmap;
    /**
     * A primitive int, unlike SummaryEntry's nullable Integer colour.
     */
    public final int color;

    public AppColorInfo(Bitmap bitmap, int color) {
        this.bitmap = bitmap;
        this.color = color;
    }
}
