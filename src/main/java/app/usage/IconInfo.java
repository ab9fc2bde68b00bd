package app.usage;

import android.graphics.Bitmap;

import usage.AppColorInfo;

/**
 * An app's icon and the colour taken from it.
 */
public final class IconInfo extends AppColorInfo {
    /**
     * Only passes the bitmap and colour to AppColorInfo.
     */
    public IconInfo(Bitmap bitmap, int color) {
        super(bitmap, color);
    }
}
