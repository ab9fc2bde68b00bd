/*
 * Emits video lifecycle events to an injected handler as SparseArray maps, with one event code per
 * method and a Void return type, so nothing comes back. The codes and key layout match the switch
 * in VideoListenerDispatcher. Model-based events carry the model at key 0, while error and
 * progress events carry two numbers at keys 0 and 1. For example, sendComplete puts 161107, which
 * the dispatcher routes to onVideoAdComplete.
 */
package com.bytedance.sdk.openadsdk.g.feed.send;

import android.util.SparseArray;


import com.bytedance.sdk.openadsdk.wrapper.model.data.VideoDataModel;

import java.util.function.Function;

import defaults.DefaultsHolder;

public class VideoEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public VideoEventSender(Function<SparseArray<Object>, Object> handler) {
        // Null falls back to the shared default handler.
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendComplete(VideoDataModel model) {
        // Three entries are stored: model, code and return type.
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        // stores the event code under -99999987 and the return type under -99999985
        parameter.put(-99999987, 161107);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendPause(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        parameter.put(-99999987, 161103);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendLoad(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        parameter.put(-99999987, 161101);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendContinue(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        parameter.put(-99999987, 161105);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendStart(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        parameter.put(-99999987, 161104);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    /**
     * Both codes are boxed as Integer and read back with intValue; a missing code defaults to 0.
     */
    public void sendError(int errorCode, int extra) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, errorCode);
        parameter.put(1, extra);
        parameter.put(-99999987, 161102);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    /**
     * Both times are boxed as Long at keys 0 and 1, where the dispatcher's longValue reads find
     * them. For example, (1500, 30000) reaches onProgressUpdate as (1500, 30000).
     */
    public void sendProgress(long currentTime, long totalTime) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, currentTime);
        parameter.put(1, totalTime);
        parameter.put(-99999987, 161106);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }


}
