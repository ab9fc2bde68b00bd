/*
 * Creates the single unseeded Random that IconPalette.randomSource uses to index into the palette
 * colors.
 */
package app.icons;

import java.util.Random;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RandomFactory extends Lambda implements Function0 {
    public static final RandomFactory INSTANCE = new RandomFactory();

    public RandomFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new Random();
    }
}
