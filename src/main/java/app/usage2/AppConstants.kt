package app.usage2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the signed-in user's token on every account request; startTrace records the start steps.
 */
class AppConstants : Interceptor {

    companion object {
        @JvmField
        var startTrace = ""
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val token = LoginState.currentUser()?.token
        // With no user or an empty token, the request goes out unchanged. Otherwise a copy of it
        // carries the "token" header.
        val request = if (token.isNullOrEmpty()) chain.request()
        else chain.request().newBuilder().header("token", token).build()
        return chain.proceed(request)
    }
}
