/*
 * Supplies a new empty HashMap when invoked; IconPalette hands it to LazyKt.lazy to create
 * colorCache, the per-package map of random colors.
 */
package app.icons;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ColorMapFactory extends Lambda implements Function0 {
    public static final ColorMapFactory INSTANCE = new ColorMapFactory();

    public ColorMapFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new HashMap<>();
    }
}
