/*
 * Loads the built-in placeholder drawable for IconPalette.defaultIcon, which getAppIcon returns
 * for the "-1" package name.
 */
package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultIconFactory extends Lambda implements Function0 {
    public static final DefaultIconFactory INSTANCE = new DefaultIconFactory();

    public DefaultIconFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context context = IconPalette.appContext;
        // appContext must be set before defaultIcon is first read, or this throws
        // UninitializedPropertyAccessException.
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, 2131623941);
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
