/*
 * Adapts the GDT SDK start listener to an SdkStartListener built around the splash task of the
 * given AdLoadCallback, forwarding success and failure unchanged.
 */
package ads;

import app.ads.SdkStartListener;

import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartCallback implements GDTAdSdk.OnStartListener {
    private final SdkStartListener listener;

    public GdtStartCallback(AdLoadCallback callback) {
        listener = new SdkStartListener(callback.task);
    }

    @Override
    public final void onStartFailed(Exception e) {
        listener.onStartFailed(e);
    }

    @Override
    public final void onStartSuccess() {
        listener.onStartSuccess();
    }
}
