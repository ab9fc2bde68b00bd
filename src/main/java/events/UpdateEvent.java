package events;

/**
 * One update: what changed and when.
 */
public final class UpdateEvent {
    public final String name;
    public final long time;

    public UpdateEvent(String name, long time) {
        this.name = name;
        this.time = time;
    }
}
