package resource;

/**
 * A decoded resource.
 */
public interface ResourceHolder {
}
