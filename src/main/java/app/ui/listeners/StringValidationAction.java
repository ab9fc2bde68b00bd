/*
 * One-argument Kotlin function, shared through INSTANCE, that throws a null-check exception for a
 * null string and otherwise returns Unit without using the value.
 */
package app.ui.listeners;

public final class StringValidationAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    public static final StringValidationAction INSTANCE = new StringValidationAction();

    public StringValidationAction() {
        super(1);
    }

    @Override
    public final kotlin.Unit invoke(String it) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return kotlin.Unit.INSTANCE;
    }
}
