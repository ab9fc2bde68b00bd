/*
 * Reports a touched view, the touch coordinates and a success flag to an injected handler as one
 * SparseArray event whose result is ignored.
 */
package com.bytedance.sdk.openadsdk.fx.view.send;

import android.util.SparseArray;
import android.view.View;


import java.util.function.Function;

import defaults.DefaultsHolder;

public class ViewStateSender {

    private final Function<SparseArray<Object>, Object> handler;

    public ViewStateSender(Function<SparseArray<Object>, Object> handler) {
        // A null handler falls back to the shared default.
        this.handler = handler == null ? DefaultsHolder.DEFAULT_HANDLER : handler;
    }

    public void sendViewState(View view, float touchX, float touchY, boolean success) {
        // Six slots hold the view, x, y and flag at keys 0 to 3, plus the code and return type.
        // The float and boolean values are autoboxed.
        SparseArray<Object> parameter = new SparseArray<>(6);
        parameter.put(0, view);
        parameter.put(1, touchX);
        parameter.put(2, touchY);
        parameter.put(3, success);
        // key -99999987 carries the event code, -99999985 the expected return type
        parameter.put(-99999987, 142101);
        parameter.put(-99999985, Void.class);
        handler.apply(parameter);
    }

}
