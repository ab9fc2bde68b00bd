// Stand-in for the Pangle (CSJ) ad SDK's TTImage: an ad image's size, URL and duration (the app's wrapper gives them).
package com.bytedance.sdk.openadsdk;

/**
 * Every getter gives a fixed empty value here; the real class returns the ad image's data.
 */
public class TTImage {

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public String getImageUrl() {
        return null;
    }

    public double getDuration() {
        return 0;
    }

    public boolean isValid() {
        return false;
    }
}
