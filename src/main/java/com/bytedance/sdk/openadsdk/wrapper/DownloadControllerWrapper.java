/*
 * Adapts a handler function to DownloadStatusController by turning each call into a request sent
 * to the handler. Unlike the value wrappers, it stores no values and fetches nothing at
 * construction, and the handler's return value is thrown away.
 */
package com.bytedance.sdk.openadsdk.wrapper;

import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.DownloadStatusController;

import java.util.function.Function;

import common.Defaults;

public class DownloadControllerWrapper implements DownloadStatusController{

    private final Function<SparseArray<Object>, Object> handler;

    public DownloadControllerWrapper(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : Defaults.DEFAULT_HANDLER;
    }

    // Both calls pass a request with their own action code to the handler.
    @Override public void changeDownloadStatus() {
        // The capacity of 1 is only an initial size; the array grows to hold both entries.
        SparseArray params = new SparseArray<>(1);
        params.put(-99999987, 222101);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }

    @Override public void cancelDownload() {
        SparseArray params = new SparseArray<>(1);
        params.put(-99999987, 222102);
        params.put(-99999985, Void.class);
        handler.apply(params);
    }
}
