package app.usage;

/**
 * A start event and its end event; end stays null while the span is open.
 */
public final class EventPair {
    public AppEvent start;
    /**
     * Public and mutable; end stays null until the span's end event is set.
     */
    public AppEvent end;

    /**
     * Builds an open span whose end is not known yet.
     */
    public EventPair(AppEvent start) {
        this(start, null);
    }

    public EventPair(AppEvent start, AppEvent end) {
        this.start = start;
        this.end = end;
    }

    public final AppEvent getStart() {
        return this.start;
    }

    public final AppEvent getEnd() {
        return this.end;
    }
}
