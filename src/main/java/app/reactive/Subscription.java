package app.reactive;

/**
 * The link between a Subscriber and the source it receives data from.
 */
public interface Subscription {
    /**
     * Requests n more elements.
     *
     * @param n the number of elements to request
     */
    void request(long n);

    /**
     * Asks the source to stop sending data.
     */
    void cancel();

}
