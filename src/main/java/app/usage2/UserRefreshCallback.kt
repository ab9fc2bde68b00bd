package app.usage2

import com.w.applimit.entity.LoginUser
import com.w.applimit.utils.UserInfoUpdater

/**
 * Hands the user fetched anew to the updater, if any.
 */
class UserRefreshCallback(private val updater: UserInfoUpdater?) {

    companion object {
        /**
         * No updater, so onUser on this instance does nothing.
         */
        @JvmField
        val INSTANCE = UserRefreshCallback(null)
    }

    fun onUser(user: LoginUser?) {
        updater?.onUserInfo(user)
    }
}
