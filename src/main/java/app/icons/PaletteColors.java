/*
 * Supplies the seven colors from which getPaletteItem picks one per package when randomColors is
 * on; the lazy parses them once, and the array length bounds Random.nextInt.
 */
package app.icons;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaletteColors extends Lambda<int[]> implements Function0<int[]> {
    public static final PaletteColors INSTANCE = new PaletteColors();

    public PaletteColors() {
        super(0);
    }

    @Override
    public final int[] invoke() {
        return new int[]{Color.parseColor("#037ef3"), Color.parseColor("#f85a40"), Color.parseColor("#00c16e"),
                Color.parseColor("#e4002b"), Color.parseColor("#0cb9c1"), Color.parseColor("#f48924"),
                Color.parseColor("#ffc845")};
    }
}
