/*
 * Sends JSON payloads, or bare notices, to an injected handler as SparseArray maps. Each map uses
 * positional keys plus the event-code key -99999987 and the return-type key -99999985. Every
 * method ignores the handler's result except getJsonData, which asks for a JSONObject and returns
 * whatever the handler produces.
 */
package com.bytedance.sdk.openadsdk.fx.view.send;

import android.util.SparseArray;


import java.util.function.Function;

import defaults.DefaultsHolder;

import org.json.JSONObject;

public class JsonEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public JsonEventSender(Function<SparseArray<Object>, Object> handler) {
        // Falls back to the shared default handler when null is passed.
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendJsonResult(JSONObject jsonData) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        // stores the event code under -99999987 and the return type under -99999985
        parameter.put(-99999987, 144104);
        parameter.put(-99999985, Void.class);
        // The JSON object sits at key 0 even though it is put last; SparseArray keeps its keys
        // sorted, so insertion order does not matter.
        parameter.put(0, jsonData);
        handler.apply(parameter);
    }

    public void sendJsonData(JSONObject jsonData) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(-99999987, 144101);
        parameter.put(-99999985, Void.class);
        parameter.put(0, jsonData);
        handler.apply(parameter);
    }

    public void sendJsonNotice(JSONObject jsonData) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(-99999987, 144103);
        parameter.put(-99999985, Void.class);
        parameter.put(0, jsonData);
        handler.apply(parameter);
    }

    /**
     * Asks for data by declaring JSONObject.class as the return type. The cast passes null through
     * and throws ClassCastException if the handler returns another type.
     */
    public JSONObject getJsonData() {
        SparseArray<Object> parameter = new SparseArray<>(2);
        parameter.put(-99999987, 144101);
        parameter.put(-99999985, JSONObject.class);
        return (JSONObject) handler.apply(parameter);
    }

    public void sendJsonEmpty() {
        // With no payload, two entries are enough: the code and the return type.
        SparseArray<Object> parameter = new SparseArray<>(2);
        parameter.put(-99999987, 144105);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }



}
