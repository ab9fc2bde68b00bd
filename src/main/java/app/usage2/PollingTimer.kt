package app.usage2

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

/**
 * Lets through the first item of each window of windowMs and drops the rest, so quick repeated
 * clicks act once.
 */
class PollingTimer(private val windowMs: Long) : ObservableTransformer<Any, Any> {
    /**
     * With windowMs 500, clicks at 0, 200 and 600 ms let through those at 0 and 600.
     */
    override fun apply(upstream: Observable<Any>): Observable<Any> =
        upstream.throttleFirst(windowMs, TimeUnit.MILLISECONDS)
}
