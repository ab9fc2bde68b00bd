package app.usage2

/**
 * Broadcast actions of the app.
 */
object IntentActions {
    /** Sent when a focus-lock ("black hole") period starts or ends. */
    const val boom = "com.w.applimit.action.BOOM"
}
