package encoding;

/**
 * The request parameters handed to SessionReporter, which ignores them.
 */
public final class ParamsBuilder {
}
