package updater;

/**
 * Passed with each update to an UpdateListener.
 */
public final class UpdateHelper {
}
