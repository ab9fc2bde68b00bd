/*
 * Holds one lazily created UserApi from ApiProvider and routes the login and user-info calls
 * through it.
 */
package app.usage2

import com.w.applimit.entity.LoginByPass
import com.w.applimit.entity.LoginUser
import com.w.applimit.entity.Rep
import io.reactivex.Single
import java.util.function.Supplier

/**
 * The account calls of the user API.
 */
object AccountApi {

    @JvmField
    val sessionLazy: Lazy<ApiServices.UserApi> = lazy { ApiServices.ApiProvider.getUserApi() }

    /**
     * Supplier over the same lazy instance; each get returns that one API, creating it on first
     * use.
     */
    @JvmField
    val clientLazy: Supplier<ApiServices.UserApi> = Supplier { sessionLazy.value }

    @JvmStatic
    fun login(account: String, password: String): Single<Rep<LoginUser>> =
        sessionLazy.value.loginByPass(LoginByPass(account, password))

    @JvmStatic
    fun userInfo() = sessionLazy.value.getUserInfo()
}
