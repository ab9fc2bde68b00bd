package app.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import j5.Function0;
import k5.LambdaBase;
import k5.NullChecks;

/**
 * Builds the placeholder bitmap at iconSize; a null from drawableToBitmap fails here instead of
 * leaving a null default.
 */
public final class DefaultBitmapFactory extends LambdaBase implements Function0 {
    public static final DefaultBitmapFactory INSTANCE = new DefaultBitmapFactory();

    @Override
    public final Object invoke() {
        IconPalette.PaletteExts paletteExts = IconPalette.paletteExts;
        Context context = IconPalette.appContext;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, 2131623937);
        NullChecks.checkNotNull(drawable);
        Bitmap bitmap = IconPalette.PaletteExts.drawableToIconBitmap(paletteExts, drawable);
        NullChecks.checkNotNull(bitmap);
        return bitmap;
    }
}
