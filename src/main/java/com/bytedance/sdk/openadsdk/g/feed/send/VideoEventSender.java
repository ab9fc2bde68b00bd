package com.bytedance.sdk.openadsdk.g.feed.send;

import android.support.v4.media.b;
import android.util.SparseArray;

import androidx.core.os.a_2;

import com.bytedance.sdk.openadsdk.wrapper.model.data.VideoDataModel;

import java.util.function.Function;

import defaults.DefaultsHolder;

/**
 * Sends the 1611xx video events that VideoListenerDispatcher reads, with a null handler replaced
 * by the default.
 */
public class VideoEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public VideoEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    /**
     * The model goes under key 0, where the dispatcher reads the object it wraps into a
     * VideoAdInfo.
     */
    public void sendComplete(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        // stores the event code under -99999987 and the return type under -99999985
        b.v(161107, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    public void sendPause(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        b.v(161103, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    public void sendLoad(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        b.v(161101, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    public void sendContinue(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        b.v(161105, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    public void sendStart(VideoDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        b.v(161104, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    /**
     * errorCode goes under key 0 and extra under key 1, the order in which case 161102 reads them.
     */
    public void sendError(int errorCode, int extra) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, errorCode);
        parameter.put(1, extra);
        parameter.put(-99999987, 161102);
        parameter.put(-99999985, Void.class);
        a_2.x(handler, parameter);
    }

    /**
     * These are stored as boxed Long values under keys 0 and 1 and read with longValue on the
     * receiving side.
     */
    public void sendProgress(long currentTime, long totalTime) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, currentTime);
        parameter.put(1, totalTime);
        parameter.put(-99999987, 161106);
        parameter.put(-99999985, Void.class);
        a_2.x(handler, parameter);
    }


}
