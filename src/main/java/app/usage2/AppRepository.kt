package app.usage2

import com.w.applimit.entity.ActivateSNReq
import com.w.applimit.entity.Rep
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Activation codes go to the account server, which decides; nothing is unlocked here.
 */
class AppRepository {

    /**
     * queryApp needs no AppRepository instance; the codes go straight to AccountApi.
     */
    companion object {
        @JvmField
        val INSTANCE: Lazy<AppRepository> = lazy { AppRepository() }

        /**
         * The same Lazy as INSTANCE, so both names give one AppRepository.
         */
        @JvmField
        val repositoryLazy: Lazy<AppRepository> = INSTANCE

        /** Sends the code to the server's activation; its answer comes on the main thread. */
        @JvmStatic
        fun queryApp(code: String): Single<Rep<String>> =
            AccountApi.sessionLazy.value.activateSn(ActivateSNReq(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
