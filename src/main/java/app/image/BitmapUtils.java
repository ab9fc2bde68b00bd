/*
 * Gives the image package a name for the share-image builder in app.ads.Logger, with arguments
 * passed unchanged.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

public final class BitmapUtils {
    /** The screenshot as shared: see app.ads.Logger.createShareImage. */
    public static Bitmap prepareForShare(FragmentActivity activity, Bitmap bitmap) {
        return app.ads.Logger.createShareImage(activity, bitmap);
    }
}
