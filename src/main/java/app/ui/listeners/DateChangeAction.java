package app.ui.listeners;

/**
 * Date callback that only checks the date for null and ignores the index.
 */
public final class DateChangeAction extends k5.d_2 implements j5.c_2 {
    public static final DateChangeAction INSTANCE = new DateChangeAction();

    @Override
    public final Object a(Object dateValue, Object index) {
        String date = (String) dateValue;
        ((Number) index).intValue();
        k5.c_2.e(date, "date");
        return d5.e_2.a;
    }
}
