/*
 * Adapts a handler function to TTImage. The constructor fetches one SparseArray of values from the
 * handler and stores it as a ValueSet. The getters read keys 230001 to 230005 from it, so
 * validity, width, height, URL and duration all describe the same snapshot.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTImage;

import java.util.function.Function;

import common.Defaults;

public class ImageInfoWrapper extends TTImage {

    private final Function<SparseArray<Object>, Object> handler;
    private ValueSet values = Defaults.DEFAULT_VALUES;

    public ImageInfoWrapper(Function<SparseArray<Object>, Object> value) {
        handler = value != null ? value : Defaults.DEFAULT_HANDLER;
        // Ask the handler for its values; keep the defaults if it returns none.
        SparseArray<Object> params = new SparseArray<>();
        params.put(-99999987, -99999986);
        params.put(-99999985, SparseArray.class);
        Object res = handler.apply(params);
        // A null or non-SparseArray reply leaves values at Defaults.DEFAULT_VALUES, and the
        // getters then read from those defaults instead.
        if (res instanceof SparseArray) {
            values = Defaults.values((SparseArray<Object>) res);
        }
    }

    @Override public boolean isValid() {
        return values.booleanValue(230005);
    }

    @Override public int getWidth() {
        return values.intValue(230001);
    }

    @Override public int getHeight() {
        return values.intValue(230002);
    }

    @Override public String getImageUrl() {
        return values.stringValue(230003);
    }

    @Override public double getDuration() {
        return values.doubleValue(230004);
    }
}
