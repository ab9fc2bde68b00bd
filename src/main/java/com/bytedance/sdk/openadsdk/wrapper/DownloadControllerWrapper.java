package com.bytedance.sdk.openadsdk.wrapper;

import android.support.v4.media.b;
import android.util.SparseArray;

import com.bytedance.sdk.openadsdk.DownloadStatusController;

import java.util.function.Function;

import common.Defaults;

/**
 * Forwards each status call to the handler as a request; the handler is never null, falling back
 * to the default one.
 */
public class DownloadControllerWrapper implements DownloadStatusController{

    private final Function<SparseArray<Object>, Object> handler;

    public DownloadControllerWrapper(Function<SparseArray<Object>, Object> handler) {
        this.handler = handler != null ? handler : Defaults.DEFAULT_HANDLER;
    }

    // Both calls pass a request with their own action code to the handler.
    @Override public void changeDownloadStatus() {
        // A fresh one-slot request is built per call, so calls share no state.
        SparseArray params = new SparseArray<>(1);
        b.v(222101, params, -99999987, -99999985, Void.class);
        androidx.core.os.a_2.x(handler, params);
    }

    @Override public void cancelDownload() {
        SparseArray params = new SparseArray<>(1);
        b.v(222102, params, -99999987, -99999985, Void.class);
        androidx.core.os.a_2.x(handler, params);
    }
}
