package app.listener;

/**
 * Callback that only checks its String argument is non-null and does nothing more.
 */
public final class NoOpStringActionE extends k5.d_2 implements j5.b<String, d5.e_2> {
    public static final NoOpStringActionE INSTANCE = new NoOpStringActionE();

    public NoOpStringActionE() {
        super(1);
    }

    @Override
    public final void invoke(Object it) {
        k5.c_2.e((String) it, "it");
    }
}
