package com.bytedance.sdk.openadsdk.fx.view.send;

import android.support.v4.media.b;
import android.util.SparseArray;
import android.view.View;

import androidx.core.os.a_2;

import com.bytedance.sdk.openadsdk.wrapper.model.data.AdDataModel;

import java.util.function.Function;

import defaults.DefaultsHolder;

/**
 * Each send method puts its payload under keys 0 and 1, tags it with an event code and passes it
 * to the handler.
 */
public class AdEventSender {

    private final Function<SparseArray<Object>, Object> handler;

    public AdEventSender(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendViewShown(View view, AdDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, view);
        parameter.put(1, model);
        // stores the event code under -99999987 and the return type under -99999985
        b.v(141101, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    public void sendViewClicked(View view, AdDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(4);
        parameter.put(0, view);
        parameter.put(1, model);
        b.v(141102, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }

    /**
     * Only the model is sent here, under key 0, with no view.
     */
    public void sendAdEvent(AdDataModel model) {
        SparseArray<Object> parameter = new SparseArray<>(3);
        parameter.put(0, model);
        b.v(141103, parameter, -99999987, -99999985, Void.class);
        a_2.x(handler, parameter);
    }


}
