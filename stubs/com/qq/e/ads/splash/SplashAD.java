// Stand-in for the GDT (Tencent) ad SDK's SplashAD: loads no ad and reports "no ad" to its listener.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** The SDK's code for "no ad to show". */
    public static final int NO_AD = 5004;

    private final SplashADListener listener;
    private final String posId;
    private boolean fetched;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** With no ad loaded there is nothing to show; the container stays as it is. */
    public void fetchAndShowIn(ViewGroup container) {
        if (fetched) {
            return;
        }
        fetched = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(NO_AD, "no ad for placement " + posId));
            }
        });
    }
}
