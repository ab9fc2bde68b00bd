/*
 * Singleton reached through instance; login forwards to AccountApi.login, which sends a
 * LoginByPass request.
 */
package app.usage2

import com.w.applimit.entity.LoginUser
import com.w.applimit.entity.Rep
import io.reactivex.Single

/**
 * Signs in to the account server.
 */
class ActivationService private constructor() {

    companion object {
        @JvmField
        val instance = ActivationService()
    }

    fun login(account: String, password: String): Single<Rep<LoginUser>> = AccountApi.login(account, password)
}
