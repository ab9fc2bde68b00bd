package app.icons;

import java.util.HashMap;

import j5.Function0;
import k5.LambdaBase;

/**
 * Builds the package-to-random-color map; it is never cleared, so it grows with each distinct
 * package.
 */
public final class ColorMapFactory extends LambdaBase implements Function0 {
    public static final ColorMapFactory INSTANCE = new ColorMapFactory();

    @Override
    public final Object invoke() {
        return new HashMap<>();
    }
}
