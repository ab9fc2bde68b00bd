/*
 * Receives SparseArray events through the Function interface and forwards the countdown event to a
 * feed VideoRewardListener. It reads the event code from key -99999987 and, for code 163101, the
 * int at key 0, and always returns null.
 */
package com.bytedance.sdk.openadsdk.g.video.listen;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.function.Function;

import defaults.Defaults;

public class RewardListenerDispatcher implements Function {

    private final TTFeedAd.VideoRewardListener listener;

    public RewardListenerDispatcher(TTFeedAd.VideoRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public Object apply(Object o) {
        // The raw argument is cast to SparseArray, so any other type throws ClassCastException.
        return dispatchRewardEvent((SparseArray<Object>) o);
    }

    public Object dispatchRewardEvent(SparseArray<Object> parameters) {
        // With no listener, the event is dropped before its parameters are read.
        if (listener == null) {
            return null;
        }
        ValueSet reader = Defaults.values(parameters);
        // the event code is stored under key -99999987
        int result = reader.intValue(-99999987, 0);
        switch (result) {
            case 163101:
                int millis = reader.intValue(0, 0);
                listener.onFeedRewardCountDown(millis);
                break;
        }
        return null;
    }
}
