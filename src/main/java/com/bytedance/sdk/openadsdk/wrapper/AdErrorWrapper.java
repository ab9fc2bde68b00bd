/*
 * Adapts a handler function to the CSJAdError type. The constructor sends the handler one request
 * and keeps the resulting ValueSet, and getCode and getMsg then read fixed keys 263001 and 263002
 * from that stored snapshot.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.CSJAdError;

import java.util.function.Function;

import common.Defaults;

public class AdErrorWrapper extends CSJAdError {

    private ValueSet values = Defaults.DEFAULT_VALUES;
    private final Function<SparseArray<Object>, Object> handler;

    public AdErrorWrapper(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : Defaults.DEFAULT_HANDLER;
        // Ask the handler for its values; keep the defaults if it returns none.
        SparseArray<Object> params = new SparseArray<>();
        params.put(-99999987, -99999986);
        params.put(-99999985, SparseArray.class);
        // The handler is called only here; neither getter calls it again, so both read the same
        // stored values.
        Object res = this.handler.apply(params);
        if (res instanceof SparseArray) {
            values = Defaults.values((SparseArray<Object>) res);
        }
    }

    @Override public int getCode() {
        return values.intValue(263001);
    }

    @Override public String getMsg() {
        return values.stringValue(263002);
    }
}
