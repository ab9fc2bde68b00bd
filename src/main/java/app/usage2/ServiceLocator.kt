package app.usage2

import com.w.applimit.entity.Gushi
import io.reactivex.Single
import java.util.function.Supplier

/**
 * The services other than the account: the poem of the poetry widget.
 */
object ServiceLocator {

    class OtherServices {
        /**
         * The cast throws ClassCastException if the lazy value is not a JinrishiciApi.
         */
        fun getPoetry(): Single<Gushi> = (ApiServices.jinrishiciApi.value as ApiServices.JinrishiciApi).fetchPoem()
    }

    /**
     * Each get() makes a new OtherServices.
     */
    @JvmField
    val otherServices: Supplier<OtherServices> = Supplier { OtherServices() }
}
