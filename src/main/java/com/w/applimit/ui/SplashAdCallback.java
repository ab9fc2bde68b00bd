/*
 * Handles the ad SDK's splash-ad callbacks for a SplashActivity2. If loading or rendering fails,
 * it logs the SDK error message and moves the activity on through jumpToNext. If rendering
 * succeeds, it puts the ad view into the activity's container, records the show date when the
 * activity asks for it, and attaches a listener for click, show and close events. It then starts
 * the activity's countdown and shows the activity's own skip view. onSplashLoadSuccess is empty,
 * so no view work happens until the render callback arrives.
 */
package com.w.applimit.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.listener.ClickDispatcher;

import logs.TestsKt;

import app.util.PreferencesHelper;

public final class SplashAdCallback implements TTAdNative.CSJSplashAdListener {
    public final SplashActivity2 activity;

    public SplashAdCallback(SplashActivity2 activity) {
        this.activity = activity;
    }

    //开屏广告加载失败
    @Override
    public final void onSplashLoadFail(CSJAdError cSJAdError) {
        // A null error or a null message is logged as an empty string, so debugLog never receives
        // null.
        String msg = cSJAdError != null ? cSJAdError.getMsg() : null;
        TestsKt.debugLog(this, msg == null ? "" : msg);
        // Any exception from jumpToNext is caught and printed, so it does not propagate back into
        // the SDK callback.
        try {
            this.activity.jumpToNext();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开屏广告渲染失败
    @Override
    public final void onSplashRenderFail(CSJSplashAd cSJSplashAd,
                                                              CSJAdError cSJAdError) {
        String msg = cSJAdError != null ? cSJAdError.getMsg() : null;
        TestsKt.debugLog(this, msg == null ? "" : msg);
        try {
            this.activity.jumpToNext();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开屏广告渲染成功
    @Override
    public final void onSplashRenderSuccess(CSJSplashAd cSJSplashAd) {
        TestsKt.debugLog(this, "开屏广告请求成功");
        SplashActivity2 splash = this.activity;
        // Without an ad object there is nothing to show, so the splash activity is finished at
        // once.
        if (cSJSplashAd == null) {
            splash.finish();
            return;
        }
        View splashView = cSJSplashAd.getSplashView();
        // The activity is also finished if the ad has no view, the container lookup returns null,
        // or the activity is already finishing.
        if (splashView == null || splash.getCachedView(2131297039) == null || splash.isFinishing()) {
            splash.finish();
            return;
        }
        // The show date is written only after every check above has passed, so an ad that fails to
        // render is never recorded as shown.
        if (splash.saveShowDate) {
            PreferencesHelper.getInstance().putString2("ad_show_date", splash.showDate);
        }

        // The container is emptied before the ad view is added, so it holds only this ad's view.
        FrameLayout splashContainerView = (FrameLayout) splash.getCachedView(2131297039);
        if (splashContainerView != null) {
            splashContainerView.removeAllViews();
        }
        FrameLayout splashFL = (FrameLayout) splash.getCachedView(2131297039);
        if (splashFL != null) {
            splashFL.addView(splashView);
        }
        // The SDK's skip button is hidden, and the activity's own skip TextView is made visible
        // further down instead.
        cSJSplashAd.hideSkipButton();
        cSJSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public final void onSplashAdClick(CSJSplashAd cSJSplashAd) {
                TestsKt.debugLog(this, "开屏广告点击");
            }

            @Override
            public final void onSplashAdClose(CSJSplashAd cSJSplashAd, int i) {
                TestsKt.debugLog(this, "开屏广告跳过 onAdTimeOver");
                // Closing works in two steps: if canFinish is already true the activity finishes;
                // otherwise the flag is set, so the next close event, or other code that checks
                // the flag, does the finishing.
                SplashActivity2 splash = activity;
                if (splash.canFinish) {
                    splash.finish();
                }
                else {
                    splash.canFinish = true;
                }
            }

            @Override
            public final void onSplashAdShow(CSJSplashAd cSJSplashAd) {
                TestsKt.debugLog(this, "开屏广告展示");
            }
        });
        splash.startCountDown(5000);
        TextView skipTV = (TextView) splash.getCachedView(2131297029);
        if (skipTV != null) {
            skipTV.setVisibility(0);
        }
        TextView skipTV2 = (TextView) splash.getCachedView(2131297029);
        if (skipTV2 != null) {
            skipTV2.setOnClickListener(new ClickDispatcher(8, splash));
        }
    }

    @Override //开屏广告加载成功
    public final void onSplashLoadSuccess(CSJSplashAd cSJSplashAd) {
    }
}
