// Stand-in for the Pangle (CSJ) ad SDK's TTImage: an ad image's size, URL and duration.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private int width;
    private int height;
    private String imageUrl;
    private double duration;

    public TTImage() {
    }

    public TTImage(int width, int height, String url, double duration) {
        this.width = width;
        this.height = height;
        this.imageUrl = url;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getDuration() {
        return duration;
    }

    public boolean isValid() {
        return width > 0 && height > 0 && imageUrl != null && imageUrl.length() > 0;
    }
}
