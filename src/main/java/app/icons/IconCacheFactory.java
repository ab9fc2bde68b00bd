/*
 * Creates the IconLruCache behind IconPalette.iconCache, which maps package names to soft
 * references of PaletteItem, up to 50 entries.
 */
package app.icons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class IconCacheFactory extends Lambda implements Function0 {
    public static final IconCacheFactory INSTANCE = new IconCacheFactory();

    public IconCacheFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new IconLruCache();
    }
}
