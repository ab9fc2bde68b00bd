/*
 * Packs ad-view exposure, click and ad-event notifications into SparseArray parameter maps and
 * passes each one to a single injected handler function. Positional arguments go under keys 0 and
 * up. Key -99999987 holds the event code and -99999985 holds the Void return type, so the
 * handler's result is discarded.
 */
package com.bytedance.sdk.openadsdk.fx.view.send;

import android.util.SparseArray;
import android.view.View;


import com.bytedance.sdk.openadsdk.wrapper.model.data.AdDataModel;

import java.util.function.Function;

import defaults.DefaultsHolder;

public class AdEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public AdEventSender(Function<SparseArray<Object>, Object> handler) {
        // A null handler is replaced with the shared default, so the methods below never
        // dereference a null field.
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendViewShown(View view, AdDataModel model) {
        // Capacity 4 matches the four entries stored: view, model, event code and return type.
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, view);
        parameter.put(1, model);
        // stores the event code under -99999987 and the return type under -99999985
        parameter.put(-99999987, 141101);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendViewClicked(View view, AdDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, view);
        parameter.put(1, model);
        parameter.put(-99999987, 141102);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

    public void sendAdEvent(AdDataModel model) {
        // Only the model is sent, at key 0, so three entries are stored: model, code and type.
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        parameter.put(-99999987, 141103);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }


}
