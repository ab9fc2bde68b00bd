package app.icons;

import j5.Function0;
import k5.LambdaBase;

/**
 * Creates the single icon cache behind IconPalette.iconCache.
 */
public final class IconCacheFactory extends LambdaBase implements Function0 {
    public static final IconCacheFactory INSTANCE = new IconCacheFactory();

    @Override
    public final Object invoke() {
        return new IconLruCache();
    }
}
