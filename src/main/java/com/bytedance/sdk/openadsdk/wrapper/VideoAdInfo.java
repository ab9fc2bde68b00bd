package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.function.Function;

/**
 * The feed ad a video event is about (the stand-in SDK shows no feed ads, so nothing asks it anything).
 */
public class VideoAdInfo implements TTFeedAd {

    /**
     * The handler is not stored, and nothing here calls it.
     */
    public VideoAdInfo(Function<SparseArray<Object>, Object> handler) {
    }
}
