package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.function.Function;

/**
 * The feed ad a video event is about, answering through the handler it came with.
 */
public class VideoAdInfo implements TTFeedAd {

    private final Function<SparseArray<Object>, Object> handler;

    public VideoAdInfo(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : Defaults.DEFAULT_HANDLER;
    }

    public Function<SparseArray<Object>, Object> getHandler() {
        return handler;
    }
}
