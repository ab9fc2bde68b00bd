package app.usage2

/**
 * Fetches the signed-in user's data anew.
 */
object UserManager {
    /**
     * Same rules as LoginState.refresh: null when signed out, and the stored user within the hour
     * unless forced.
     */
    @JvmStatic
    fun refreshUser(force: Boolean, callback: UserRefreshCallback) = LoginState.refresh(force, callback)
}
