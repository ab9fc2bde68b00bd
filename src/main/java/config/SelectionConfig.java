package config;

/**
 * The picker settings of a launch that has not started yet (SelectionState.pendingConfig).
 */
public final class SelectionConfig {
}
