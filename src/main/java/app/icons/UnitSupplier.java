package app.icons;

import d5.Unit;
import j5.Function0;
import k5.LambdaBase;

/**
 * Zero-argument function that does nothing and returns Unit.
 */
public final class UnitSupplier extends LambdaBase implements Function0 {
    public static final UnitSupplier INSTANCE = new UnitSupplier();

    @Override
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
