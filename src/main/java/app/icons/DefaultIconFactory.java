package app.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import j5.Function0;
import k5.LambdaBase;
import k5.NullChecks;

/**
 * Loads the drawable used for the "-1" package; fails fast if appContext is unset or the resource
 * is missing.
 */
public final class DefaultIconFactory extends LambdaBase implements Function0 {
    public static final DefaultIconFactory INSTANCE = new DefaultIconFactory();

    @Override
    public final Object invoke() {
        Context context = IconPalette.appContext;
        if (context == null) {
            NullChecks.throwUninitialized("context");
            throw null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, 2131623941);
        NullChecks.checkNotNull(drawable);
        return drawable;
    }
}
