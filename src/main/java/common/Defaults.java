/*
 * A separate subclass of the ad SDK wrapper's Defaults; the private constructor prevents
 * instances.
 */
package common;

public final class Defaults extends com.bytedance.sdk.openadsdk.wrapper.Defaults {
    private Defaults() {
    }
}
