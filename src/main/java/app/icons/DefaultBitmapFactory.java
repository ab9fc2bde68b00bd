/*
 * Builds the shared placeholder bitmap behind IconPalette.defaultBitmap. It loads a drawable
 * resource through IconPalette.appContext and draws it into a bitmap capped at iconSize. The lazy
 * runs this once, so the iconSize in effect at first use fixes the placeholder's size.
 */
package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultBitmapFactory extends Lambda implements Function0 {
    public static final DefaultBitmapFactory INSTANCE = new DefaultBitmapFactory();

    public DefaultBitmapFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        IconPalette.PaletteExts paletteExts = IconPalette.paletteExts;
        Context context = IconPalette.appContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, 2131623937);
        Intrinsics.checkNotNull(drawable);
        Bitmap bitmap = IconPalette.PaletteExts.drawableToIconBitmap(paletteExts, drawable);
        // A missing resource or a failed conversion throws here rather than leaving null as the
        // placeholder.
        Intrinsics.checkNotNull(bitmap);
        return bitmap;
    }
}
