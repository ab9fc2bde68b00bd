package support;

/**
 * Who asks for the user data to be fetched anew.
 */
public final class LoginSource {
    /**
     * The only source; the private constructor keeps this a holder of constants.
     */
    public static final int DEFAULT_SOURCE = 0;

    private LoginSource() {
    }
}
