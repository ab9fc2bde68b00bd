package app.reactive;

/**
 * Receives the signals of a source it is subscribed to.
 *
 * @param <T> the type of element received
 */
public interface Subscriber<T> {

    /**
     * Receives the subscription through which data can be requested or the flow cancelled.
     *
     * @param s the subscription
     */
    void onSubscribe(Subscription s);

    /**
     * Receives one element.
     *
     * @param t the element signaled
     */
    void onNext(T t);

    /**
     * Failed terminal state.
     *
     * @param t the throwable signaled
     */
    void onError(Throwable t);

    /**
     * Successful terminal state.
     */
    void onComplete();
}
