package app.usage;

import android.graphics.Bitmap;

/**
 * An app's icon and the colour taken from it.
 */
public final class IconInfo {
    public final Bitmap bitmap;
    public final int color;

    public IconInfo(Bitmap bitmap, int color) {
        this.bitmap = bitmap;
        this.color = color;
    }
}
