/*
 * Two-argument Kotlin function object, shared through INSTANCE, that casts its arguments to a date
 * string and a Number, rejects a null date and returns Unit.
 */
package app.ui.listeners;

public final class DateChangeAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final DateChangeAction INSTANCE = new DateChangeAction();

    public DateChangeAction() {
        super(2);
    }

    @Override
    public final Object invoke(Object dateValue, Object index) {
        String date = (String) dateValue;
        ((Number) index).intValue();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(date, "date");
        return kotlin.Unit.INSTANCE;
    }
}
