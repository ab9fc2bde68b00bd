/*
 * Singleton Kotlin one-argument function that throws for a null string and otherwise does nothing,
 * returning Unit.
 */
package app.listener;

public final class NoOpStringActionC extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public static final NoOpStringActionC INSTANCE = new NoOpStringActionC();

    public NoOpStringActionC() {
        // Arity 1 matches Function1.
        super(1);
    }

    @Override
    public final kotlin.Unit invoke(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((String) it, "it");
        return kotlin.Unit.INSTANCE;
    }
}
