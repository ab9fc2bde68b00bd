package app.usage2

/**
 * Why the login screen is opened.
 */
object LoginFlag {
    /**
     * LoginState.start takes this flag but does not read it.
     */
    const val FLAG = 1
}
