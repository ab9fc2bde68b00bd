package updater;

/**
 * Carries the progress of the updates to a listener.
 */
public final class UpdateHelper {
    public int done;
    public int total;
}
