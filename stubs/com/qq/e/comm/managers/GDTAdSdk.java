// Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk: starts at once and never loads an ad.
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    /**
     * Reports the start on the main thread, as the SDK does; it fails when no app id was given.
     */
    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk: initWithoutStart was not called"));
            } else {
                listener.onStartSuccess();
            }
        });
    }
}
