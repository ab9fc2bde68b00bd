/*
 * Runs the launch splash. On a first start a non-cancelable privacy dialog is shown; otherwise
 * checkPermissionAndLoad decides whether to ask for runtime permissions and then calls
 * loadSplashAd. Ads come through two SDK paths: loadGdtAd uses GDTAdSdk with this activity as the
 * SplashADListener, and loadTtAd uses TtAdManager. onNoAD alternates between them for one error
 * text before falling back to showDelayedAd. canFinish ties ad dismissal to onPause and onResume,
 * so a dismissal that arrives while paused becomes a finish on the next resume.
 */
package com.w.applimit.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdLoadCallback;
import ads.GdtStartCallback;
import ads.Logger;

import app.chart.ui.ChartUpdateDispatcher;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.w.applimit.App;
import com.w.utils.bean.AdConfig;

import app.usage2.UsageUtilKt;

import app.timeline.NoOpAction;


import app.ui.listeners.DemoDelayTask;
import app.ui.listeners.DialogClickListener;
import app.ui.listeners.ExportDialogClickListener;
import app.ui.listeners.OpenPrivacyPolicyAction;
import app.ui.listeners.OpenUserAgreementAction;
import app.ui.listeners.SplashPrivacyAction;
import app.ui.listeners.UseTimeLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.listener.CallbackDispatcher;



import ttads.TtAdManager;
import ttads.TtInitCallback;
import ttads.TtInitFailCallback;

import app.util.PreferencesHelper;

/**
 * Implements SplashADListener itself, so loadGdtAd passes this activity to AdLoadCallback as the
 * receiver of the ad events below.
 */
public final class SplashActivity2 extends BaseActivity implements SplashADListener {
    public static final int DEFAULT_VALUE;
    /**
     * True while resumed and false after onPause. onADDismissed finishes when it is true and
     * otherwise only sets it, which onResume then turns into a finish.
     */
    public boolean canFinish;
    /**
     * When true, onADPresent stores showDate under ad_show_date. Read and written through
     * getShowAd and setShowAd.
     */
    public boolean saveShowDate;
    /**
     * Counts onNoAD retries for the 102006 error text. Values 0 through 2 allow another attempt,
     * so at most three retries happen before the delayed fallback.
     */
    public int retryCount;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Starts at -1. onNoAD compares it with AdConfig.AD_TYPE_GDT to choose which SDK to try next.
     */
    public int adType = -1;
    public String showDate = "";

    static {
        DEFAULT_VALUE = 0;
    }

    public SplashActivity2() {
    }

    @Override
    public final void finish() {
        super.finish();
        super.overridePendingTransition(-1, -1);
    }

    // Looks up a view by id and caches it.
    public final View _$_findCachedViewById(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @TargetApi(23)
    public final void requestPhonePermissions() {
        ArrayList permissionList = new ArrayList();
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            permissionList.add("android.permission.READ_PHONE_STATE");
        }
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0) {
            permissionList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (permissionList.size() == 0) {
            loadSplashAd();
        } else {
            String[] permissions = new String[permissionList.size()];
            // toArray fills the presized array, so requestPermissions gets exactly the missing
            // entries.
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }
    }

    /**
     * Builds an Observable from DemoDelayTask that runs on the io scheduler and delivers to
     * UseTimeLoader on the main thread, with both given the same delay in milliseconds. onNoAD
     * passes 1000.
     */
    public final void showDelayedAd(int delay) {
        UsageUtilKt.debugLog(this, "AD_DEMO deplayed");
        DemoDelayTask task = new DemoDelayTask(this, delay);
        io.reactivex.Observable single = io.reactivex.Observable.create(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        UseTimeLoader loader = new UseTimeLoader(this, delay);
        single.subscribe(loader);
    }

    /**
     * Same threading as showDelayedAd: ChartUpdateDispatcher with 11 runs on io, and
     * CallbackDispatcher with 8 receives the result on the main thread.
     */
    public final void loadSplashAd() {
        ChartUpdateDispatcher dispatcher = new ChartUpdateDispatcher(11, this);
        io.reactivex.Observable single = io.reactivex.Observable.create(dispatcher).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        CallbackDispatcher callback = new CallbackDispatcher(8, this);
        single.subscribe(callback);
    }

    /**
     * showDate and saveShowDate are set through these accessors before onADPresent writes the
     * date.
     */
    public final String getAdShowDate() {
        return showDate;
    }

    public final void setAdShowDate(String date) {
        showDate = date;
    }

    public final boolean getShowAd() {
        return saveShowDate;
    }

    public final void setShowAd(boolean show) {
        saveShowDate = show;
    }

    /**
     * startCountDown and jumpToMain both just call showDelayedAd with the given delay.
     */
    public final void startCountDown(int delay) {
        showDelayedAd(delay);
    }

    public final void jumpToNext() {
        // Finishes at once, without consulting canFinish.
        finish();
    }

    public final void jumpToMain(int delay) {
        showDelayedAd(delay);
    }

    /**
     * showGdtSplash, showDefaultSplash and continueLaunch only forward to loadGdtAd, loadTtAd and
     * checkPermissionAndLoad.
     */
    public final void showGdtSplash() {
        loadGdtAd();
    }

    public final void showDefaultSplash() {
        loadTtAd();
    }

    public final void continueLaunch() {
        checkPermissionAndLoad();
    }

    /**
     * Hides the skip view if present, then hands the splash container and this listener to
     * AdLoadCallback. Locking on Logger.INSTANCE makes the check and set of Logger.gdtStarted one
     * step, so two concurrent calls cannot both initialize. The flag is set before start is
     * called, so later calls skip initialization whatever GdtStartCallback receives.
     */
    public final void loadGdtAd() {
        UsageUtilKt.debugLog(this, "_AD_P 腾讯");
        View skipView = (TextView) _$_findCachedViewById(2131297029);
        if (skipView != null) {
            skipView.setVisibility(8);
        }
        FrameLayout splashContainer = (FrameLayout) _$_findCachedViewById(2131297039);
        Logger wAd = Logger.INSTANCE;
        Context context = getApplicationContext();
        AdLoadCallback callback = new AdLoadCallback(this, splashContainer, this);
        synchronized (wAd) {
            // The GDT SDK is started only once; later loads go straight to the callback.
            if (!Logger.gdtStarted) {
                Logger.gdtStarted = true;
                String appId = context.getString(2131821293);
                GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
                GDTAdSdk.start(new GdtStartCallback(callback));
            } else {
                callback.invoke();
            }
        }
    }

    /**
     * Pro users and devices below API 23 skip straight to loadSplashAd. An exception anywhere here
     * also falls back to loadSplashAd, so this method always ends in either a permission request
     * or an ad load.
     */
    public final void checkPermissionAndLoad() {
        try {
            if (!App.isPro && Build.VERSION.SDK_INT >= 23) {
                long currentTime = System.currentTimeMillis();
                long permissionRequestTime = PreferencesHelper.getInstance().getLong2("ad_launcher_permission_time");
                // First launch: postpone the first request by four days.
                if (permissionRequestTime == 0L) {
                    permissionRequestTime = 345600000L + currentTime;
                    PreferencesHelper.getInstance().putLong2("ad_launcher_permission_time", permissionRequestTime);
                }
                boolean shouldRequest;
                // Worked through with 86400000 ms as one day: a first launch at time T stores T
                // plus four days, so the first request comes only once now passes T plus five
                // days. Each request then stores the current time, which allows at most one
                // request per day afterwards.
                if (currentTime - permissionRequestTime > 86400000L) {
                    PreferencesHelper.getInstance().putLong2("ad_launcher_permission_time", currentTime);
                    shouldRequest = true;
                } else {
                    shouldRequest = false;
                }
                if (shouldRequest) {
                    requestPhonePermissions();
                    return;
                }
            }
            loadSplashAd();
        } catch (Exception e) {
            e.printStackTrace();
            loadSplashAd();
        }
    }

    /**
     * Initializes TtAdManager with two callbacks. On success, TtInitCallback receives
     * LoadSplashAction, which loads a splash through TTAdNative with a SplashAdCallback bound to
     * this activity and a 3500 ms timeout. On failure, InitFailAction falls back to loadGdtAd and
     * catches any exception it throws.
     */
    public final void loadTtAd() {
        UsageUtilKt.debugLog(this, "_AD_P 头条");
        // Local Lambda subclasses adapt to Kotlin's Function2 and Function0. The arity passed to
        // super matches the number of parameters each invoke takes.
        final class LoadSplashAction extends Lambda implements Function2 {
            LoadSplashAction() {
                super(2);
            }

            @Override
            public final Object invoke(Object nativeArg, Object slotArg) {
                TTAdNative tTAdNative = (TTAdNative) nativeArg;
                AdSlot adSlot = (AdSlot) slotArg;
                tTAdNative.loadSplashAd(adSlot, new SplashAdCallback(SplashActivity2.this), 3500);
                return Unit.INSTANCE;
            }
        }
        LoadSplashAction loadAction = new LoadSplashAction();
        final class InitFailAction extends Lambda implements Function0 {
            InitFailAction() {
                super(0);
            }

            @Override
            public final Object invoke() {
                SplashActivity2 activity = SplashActivity2.this;
                UsageUtilKt.debugLog(activity, "tt 初始化失败");
                try {
                    activity.loadGdtAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return Unit.INSTANCE;
            }
        }
        InitFailAction onFail = new InitFailAction();
        TtAdManager manager = TtAdManager.INSTANCE;
        Context context = getApplicationContext();
        manager.init(context, new TtInitCallback(this, loadAction), new TtInitFailCallback(onFail));
    }

    @Override
    public final void onADClicked() {
        UsageUtilKt.debugLog(this, "SplashADClicked");
    }

    @Override
    public final void onADDismissed() {
        UsageUtilKt.debugLog(this, "SplashADDismissed");
        if (this.canFinish) {
            finish();
        } else {
            this.canFinish = true;
        }
    }

    @Override
    public final void onADExposure() {
    }

    @Override
    public final void onADLoaded(long loadTime) {
    }

    @Override
    public final void onADPresent() {
        UsageUtilKt.debugLog(this, "SplashADPresent");
        View skipView = (TextView) _$_findCachedViewById(2131297029);
        skipView.setVisibility(8);
        if (this.saveShowDate) {
            PreferencesHelper.getInstance().putString2("ad_show_date", this.showDate);
        }
    }

    @Override
    public final void onADTick(long millisUntilFinished) {
        UsageUtilKt.debugLog(this, "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(2131492911);
        // From API 28 the window may extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        // Until health_init_privacy is true, only the dialog is shown and this method starts no ad
        // path. Its negative button goes to DialogClickListener and its positive button hands
        // SplashPrivacyAction to ExportDialogClickListener. Any failure while building the dialog
        // is swallowed.
        if (!PreferencesHelper.getInstance().getBoolean("health_init_privacy")) {
            OpenPrivacyPolicyAction privacyAction = new OpenPrivacyPolicyAction(this);
            OpenUserAgreementAction agreementAction = new OpenUserAgreementAction(this);
            SplashPrivacyAction acceptAction = new SplashPrivacyAction(this);
            NoOpAction dialogHelper = NoOpAction.INSTANCE;
            try {
                View privacyView = LayoutInflater.from(this).inflate(2131492991, null);
                Logger.bindPrivacyLinks(privacyView, privacyAction, agreementAction);
                new AlertDialog.Builder(this).setTitle(com.qq.e.R.string.app_name).setIcon(2131623950)
                        .setCancelable(false).setView(privacyView)
                        .setNegativeButton(getString(2131820980), new DialogClickListener(4, this, dialogHelper))
                        .setPositiveButton(getString(2131820585), new ExportDialogClickListener(acceptAction, 1)).show();
            } catch (Exception e) {
            }
        } else {
            checkPermissionAndLoad();
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        // Arrays.copyOf with length 2 copies the two-element argument array unchanged for
        // String.format.
        String message = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                Arrays.copyOf(new Object[]{Integer.valueOf(error.getErrorCode()), error.getErrorMsg()}, 2));
        Log.i("AD_DEMO", message);
        String errorMsg = error.getErrorMsg();
        // For example, with retryCount at 0, 1 or 2 each failure retries, and the fourth failure
        // goes to showDelayedAd(1000). When adType is GDT it switches to TT and loads TT; for any
        // other value, including -1 and TT, it calls loadGdtAd without changing adType.
        if (errorMsg.contains("102006")) {
            int retries = this.retryCount;
            if (retries <= 2) {
                this.retryCount = retries + 1;
                if (this.adType == AdConfig.AD_TYPE_GDT) {
                    this.adType = AdConfig.AD_TYPE_TT;
                    loadTtAd();
                } else {
                    loadGdtAd();
                }
                return;
            }
        }
        showDelayedAd(1000);
    }

    @Override
    public final void onPause() {
        // Clearing canFinish makes a dismissal during the pause only arm the flag instead of
        // finishing.
        super.onPause();
        this.canFinish = false;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Loads the ad whatever the request code or grant results are.
        loadSplashAd();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Closes the splash when the ad was dismissed while this screen was in the background.
        if (this.canFinish) {
            if (this.canFinish) {
                finish();
            } else {
                this.canFinish = true;
            }
        }
        // After the check, canFinish is always true while resumed, so a dismissal then finishes at
        // once.
        this.canFinish = true;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Posting to the view's message queue makes ViewUpdateRunnable with 7 run on the main
        // thread after the current focus callback returns.
        if (hasFocus) {
            UsageUtilKt.debugLog(this, "hasFocus");
            ((TextView) _$_findCachedViewById(2131296374)).post(new app.ui.listeners.ViewUpdateRunnable(7, this));
        }
    }

    @Override
    public final void overridePendingTransition(int enterAnim, int exitAnim) {
        // Ignores the animations passed in and always forwards -1 for both.
        super.overridePendingTransition(-1, -1);
    }
}
