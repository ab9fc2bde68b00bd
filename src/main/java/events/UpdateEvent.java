package events;

/**
 * One update told to an UpdateListener.
 */
public final class UpdateEvent {
}
