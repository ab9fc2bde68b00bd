/*
 * Another subclass of the ad SDK wrapper's Defaults; its private constructor allows no instances.
 */
package defaults;

public final class DefaultsHolder extends com.bytedance.sdk.openadsdk.wrapper.Defaults {
    private DefaultsHolder() {
    }
}
