package app.usage2

import com.w.applimit.entity.ActivateSNReq
import com.w.applimit.entity.LoginUser
import com.w.applimit.entity.Rep
import io.reactivex.Single

/**
 * Activation codes go to the account server, which decides; nothing is unlocked here.
 */
class ActivationService private constructor() {

    companion object {
        @JvmField
        val instance = ActivationService()

        @JvmStatic
        fun getInstance() = instance
    }

    fun fetchCode(code: String): Single<Rep<String>> =
        AccountApi.sessionLazy.value.activateSn(ActivateSNReq(code))

    fun login(account: String, password: String): Single<Rep<LoginUser>> = AccountApi.login(account, password)
}
