package app.ui.listeners;

/**
 * Singleton callback that only checks its String argument for null.
 */
public final class StringValidationAction extends k5.d_2 implements j5.b<String, d5.e_2> {
    public static final StringValidationAction INSTANCE = new StringValidationAction();

    @Override
    public final void invoke(Object it) {
        k5.c_2.e((String) it, "it");
    }
}
