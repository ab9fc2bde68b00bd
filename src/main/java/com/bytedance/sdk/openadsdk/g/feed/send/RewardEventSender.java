/*
 * Turns a countdown value into a SparseArray event for an injected handler.
 * RewardListenerDispatcher reads code 163101 and key 0 back out and calls onFeedRewardCountDown
 * with that value.
 */
package com.bytedance.sdk.openadsdk.g.feed.send;

import android.util.SparseArray;


import java.util.function.Function;

import defaults.DefaultsHolder;

public class RewardEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public RewardEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendCountDown(int millis) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        // The int is autoboxed as an Integer, which the dispatcher reads back with intValue.
        parameter.put(0, millis);
        // key -99999987 carries the event code, -99999985 the expected return type
        parameter.put(-99999987, 163101);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }
}
