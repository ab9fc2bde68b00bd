package app.icons;

import java.util.Random;

import j5.Function0;
import k5.LambdaBase;

/**
 * One shared Random for picking palette colors.
 */
public final class RandomFactory extends LambdaBase implements Function0 {
    public static final RandomFactory INSTANCE = new RandomFactory();

    @Override
    public final Object invoke() {
        return new Random();
    }
}
