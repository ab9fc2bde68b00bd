// Stand-in for the Pangle (CSJ) ad SDK's TTAdSdk: initialises on the main thread; its loaders report "no ad".
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 20001;

    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            // In this stub every splash load fails with NO_AD on the main thread and the timeout
            // is ignored; the real SDK requests an ad.
            return (adSlot, listener, timeout) -> new Handler(Looper.getMainLooper()).post(() ->
                    listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad for code id " + adSlot.getCodeId())));
        }
    };

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adConfig == null || adConfig.getAppId() == null || adConfig.getAppId().isEmpty()) {
                initSuccess = false;
                callback.fail(4000, "app id is empty");
            } else {
                initSuccess = true;
                callback.success();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
