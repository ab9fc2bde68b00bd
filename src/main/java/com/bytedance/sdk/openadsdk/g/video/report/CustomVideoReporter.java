/*
 * Implements TTFeedAd.CustomizeVideo by turning each video report into a SparseArray request to
 * one injected handler. Each method sets an event code at key -99999987 and a return type at
 * -99999985, with durations and error codes at keys 0 to 2. getVideoUrl is the only method that
 * reads the handler's result; the rest discard it.
 */
package com.bytedance.sdk.openadsdk.g.video.report;

import android.util.SparseArray;


import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.function.Function;

import defaults.Defaults;

/**
 * 自渲染视频中间层处理
 */

public class CustomVideoReporter implements TTFeedAd.CustomizeVideo {

    /**
     * Shared by every report method and set once in the constructor.
     */
    private final Function<SparseArray<Object>, Object> handler;

    public CustomVideoReporter(Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced by Defaults.DEFAULT_HANDLER.
        this.handler = handler == null ? Defaults.DEFAULT_HANDLER : handler;
    }

    @Override
    public String getVideoUrl() {
        // This map uses the default capacity; only two entries are stored.
        SparseArray<Object> parameter = new SparseArray<>();
        // stores the event code under -99999987 and the return type under -99999985
        parameter.put(-99999987, 162101);
        parameter.put(-99999985, String.class);
        // The cast returns null when the handler returns null and throws ClassCastException for a
        // result that is not a String.
        return (String) handler.apply(parameter);
    }

    @Override
    public void reportVideoAutoStart() {
        SparseArray<Object> parameter = new SparseArray<>(2);
        parameter.put(-99999987, 162107);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoBreak(long videoPlayDuration) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(-99999987, 162106);
        parameter.put(-99999985, Void.class);
        // The duration is boxed as a Long at key 0.
        parameter.put(0, videoPlayDuration);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoContinue(long videoPlayDuration) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(-99999987, 162104);
        parameter.put(-99999985, Void.class);
        parameter.put(0, videoPlayDuration);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoError(long videoPlayDuration, int errorCode, int extraCode) {
        // The map holds the duration at key 0, then the error and extra codes at keys 1 and 2.
        // SparseArray grows past its initial capacity when needed.
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(-99999987, 162109);
        parameter.put(-99999985, Void.class);
        parameter.put(0, videoPlayDuration);
        parameter.put(1, errorCode);
        parameter.put(2, extraCode);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoFinish() {
        SparseArray<Object> parameter = new SparseArray<>(2);
        parameter.put(-99999987, 162105);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoPause(long videoPlayDuration) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(-99999987, 162103);
        parameter.put(-99999985, Void.class);
        parameter.put(0, videoPlayDuration);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoStart() {
        SparseArray<Object> parameter = new SparseArray<>(2);
        parameter.put(-99999987, 162102);
        parameter.put(-99999985, void.class);
        handler.apply(parameter);
    }

    @Override
    public void reportVideoStartError(int errorCode, int extraCode) {
        // No duration is sent here: the error code sits at key 0 and the extra code at key 1,
        // unlike reportVideoError, where the codes shift to keys 1 and 2.
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(-99999987, 162108);
        parameter.put(-99999985, Void.class);
        parameter.put(0, errorCode);
        parameter.put(1, extraCode);
        handler.apply(parameter);
    }



}
