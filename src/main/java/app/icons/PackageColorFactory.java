/*
 * Builds the packageColors map that getPaletteRgb consults, mapping four package names to one
 * parsed color. getPaletteRgb only checks whether a package is a key, taking the dominant swatch
 * for listed packages and the vibrant swatch for all others.
 */
package app.icons;

import android.graphics.Color;

import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PackageColorFactory extends Lambda implements Function0 {
    public static final PackageColorFactory INSTANCE = new PackageColorFactory();

    public PackageColorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        HashMap hashMap = new HashMap<>();
        int parseColor = Color.parseColor("#060716");
        hashMap.put("com.ss.android.ugc.aweme", parseColor);
        hashMap.put("com.ss.android.ugc.aweme.lite", parseColor);
        hashMap.put("com.ss.android.ugc.live", parseColor);
        hashMap.put("com.zhiliaoapp.musically", parseColor);
        return hashMap;
    }
}
