/*
 * Shows and hides the full-screen rest overlay held by a SettingsPanel, and finishes a rest
 * period. As a Consumer, mode 0 tears the overlay down: it cancels the pending alarm, stops the
 * countdown and animation, refreshes the notification, removes the view and unregisters the
 * receiver. Any other mode builds the view, may load a background picture, starts the countdown,
 * adds the view to the window manager, animates it in and registers the receiver. As an Action,
 * run closes the panel and then gives vibration and ring feedback unless switched off in
 * preferences. The isShowing flag and rootView's parent together decide whether show or hide has
 * anything to do.
 */
package app.quabebex;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.service.HealthNotificationService;
import com.w.applimit.ui.service.LimitationService;

import io.reactivex.disposables.Disposable;
import app.ads.Logger;
import app.icons.MarketUtils;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import usage.FloatAnimator;
import app.usage2.UsageUtilKt;
import app.util.AppUtils;
import app.util.PreferencesHelper;

public final class OverlayTaskHandler implements Consumer,
        Action {
    /**
     * Mode 0 selects hide in accept and every other value selects show; run does not read it.
     */
    public final int mode;
    public final SettingsPanel overlay;

    public OverlayTaskHandler(SettingsPanel overlay, int mode) {
        this.mode = mode;
        this.overlay = overlay;
    }

    @Override
    public final void accept(final Object data) {
        int errorCode = this.mode;
        ImageView imageView = null;
        SettingsPanel overlay = this.overlay;
        switch (errorCode) {
            case 0:
                String msgString = (String) data;
                Intrinsics.checkNotNullParameter(overlay, "this$0");
                // The alarm is cancelled outside the lock; a failure here is printed and the hide
                // still goes ahead.
                try {
                    AlarmManager mgr = (AlarmManager) overlay.alarmManager.getValue();
                    PendingIntent pendingIntent = (PendingIntent) overlay.pendingIntent.getValue();
                    mgr.cancel(pendingIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Holds the panel's monitor for the whole teardown, covering the visibility check
                // and every field update.
                synchronized (overlay) {
                    try {
                        // Returns early only when the panel is marked hidden and its view has no
                        // parent; if either says the view is still up, teardown proceeds.
                        if (!overlay.isShowing) {
                            View rootView = overlay.rootView;
                            if ((rootView != null ? rootView.getParent() : null) == null) {
                                return;
                            }
                        }

                        // Stopping the countdown subscription means no more ticks arrive once the
                        // view is gone.
                        Disposable countdownJob = overlay.countdownJob;
                        if (countdownJob != null) {
                            countdownJob.dispose();
                        }

                        if (overlay.getAnimator().isRunning()) {
                            overlay.getAnimator().cancel();
                        }

                        if (AppUtils.isNotificationEnabled(overlay.context)) {
                            HealthNotificationService.ServiceLauncher.refreshNotification(
                                    overlay.context, false);
                        }

                        overlay.isShowing = false;
                        // These steps share one catch, so if removeView throws, rootView is not
                        // cleared, Glide's memory is not cleared and the receiver stays
                        // registered.
                        WindowManager windowMgr = overlay.getWindowManager();
                        windowMgr.removeView(overlay.rootView);
                        overlay.rootView = null;
                        com.bumptech.glide.Glide.get(overlay.context).clearMemory();
                        // Unregisters the receiver registered at the end of the show path;
                        // unregistering one that is not registered throws, and that is caught and
                        // printed.
                        overlay.context.unregisterReceiver((BroadcastReceiver) overlay.receiver.getValue());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return;


            default:
                String info = (String) data;
                Intrinsics.checkNotNullParameter(overlay, "this$0");

                try {
                    // On API 23 and later without overlay permission a tip is shown, but the
                    // method does not return here and still goes on to build and add the view.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 23) {
                        if (!Settings.canDrawOverlays(App.AppStats.getInstance())) {
                            Drawable logo = AppCompatResources.getDrawable(App.AppStats.getInstance(), R
                                    .drawable.ic_app_logo);
                            StringBuilder message = new StringBuilder();
                            // The tip is the app name in 「」 brackets followed by the not-allowed
                            // message, shown with the app logo.
                            LimitationService.ServiceState.showTip(message.append("「").append(App.instance.getString(R.string.app_name)).append("」").append(App.instance.getString(R.string.app_not_allow_problem_msg)).toString(), logo);
                        }
                    }
                } catch (Exception exx) {
                    exx.printStackTrace();
                }

                View rootView;
                try {
                    // Already shown with an attached view means nothing to do; a set isShowing
                    // with a detached view falls through and rebuilds.
                    if (overlay.isShowing) {
                        rootView = overlay.rootView;
                        if ((rootView != null ? rootView.getParent() : null) != null) {
                            return;
                        }
                    }

                    try {
                        rootView = overlay.rootView;
                        // A view still attached while isShowing is false is removed before
                        // createView replaces rootView.
                        if ((rootView != null ? rootView.getParent() : null) != null) {
                            overlay.getWindowManager().removeView(overlay.rootView);
                        }
                    } catch (Exception exx) {
                        exx.printStackTrace();
                    }

                    overlay.createView();
                    PreferencesHelper prefs = PreferencesHelper.getInstance();
                    // Only picture modes 1 and 2 load a picture; -1 is passed as the default, and
                    // any other value shows none.
                    int picSetting = prefs.getInt("screen_pic_setting", -1);
                    Context context = overlay.context;
                    if (picSetting == 1 || picSetting == 2) {
                        App.AppStats.getInstance();
                        // the picture is only loaded when the channel is 9 or 1
                        boolean picAllowed = 9 == App.getChannel();
                        if (!picAllowed) {
                            App.AppStats.getInstance();
                            picAllowed = 1 == App.getChannel();
                        }

                        if (picAllowed) {
                            String picPath = prefs.getString("screen_pic_setting_path");
                            // TextUtils.isEmpty treats a null path as empty, so a missing path
                            // skips loading.
                            if (!TextUtils.isEmpty(picPath)) {
                                rootView = overlay.rootView;
                                if (rootView != null) {
                                    // If rootView is null, imageView stays null and is passed to
                                    // loadImage as such; the panel goes to TextColorUpdater.
                                    imageView = (ImageView) rootView.findViewById(R.id.scanPic);
                                }
                                Logger.loadImage(context, picPath, imageView, new TextColorUpdater
                                        (overlay));
                            }
                        }
                    }

                    rootView = overlay.rootView;
                    if (rootView != null) {
                        TextView warningText = (TextView) rootView.findViewById(R.id.textWarning);
                        if (warningText != null) {
                            warningText.setText(R.string.health_screen_desp);
                        }
                    }

                    // The countdown length comes from health_rest_time, with 60 as the default,
                    // and starts before the view is added to the window.
                    overlay.startCountdown(prefs.getInt("health_rest_time", 60));
                    overlay.isShowing = true;
                    WindowManager windowManager = overlay.getWindowManager();
                    windowManager.addView(overlay.rootView, overlay.layoutParams);
                    // Any running animation is cancelled before it is set up again, so the new
                    // listener, interpolator and range apply to a fresh run.
                    if (overlay.getAnimator().isRunning()) {
                        overlay.getAnimator().cancel();
                    }

                    FloatAnimator animator = overlay.getAnimator();
                    WindowAlphaListener animationListener = new WindowAlphaListener(overlay);
                    animator.listener = animationListener;
                    animator = overlay.getAnimator();
                    androidx.interpolator.view.animation.FastOutSlowInInterpolator helper = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
                    animator.interpolator = helper;
                    animator = overlay.getAnimator();
                    // Animates from 0 to 1 with duration 350 and fast-out-slow-in easing, feeding
                    // each value to WindowAlphaListener.
                    animator.startValue = 0.0F;
                    animator.endValue = 1.0F;
                    animator.duration = 350L;
                    overlay.getAnimator().start();
                    // The receiver is registered last; the hide path unregisters it.
                    context.registerReceiver((BroadcastReceiver) overlay.receiver.getValue(),
                            (IntentFilter) overlay.intentFilter.getValue());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }
    }

    /**
     * Closes the panel, then gives feedback: a stored 1 in health_finish_vibration skips the
     * vibration and a stored 1 in health_finish_ring skips the ring; unset keys read as 0, so both
     * run by default.
     */
    @Override
    public final void run() {
        SettingsPanel overlay = this.overlay;
        Intrinsics.checkNotNullParameter(overlay, "this$0");
        overlay.close();
        PreferencesHelper prefs = PreferencesHelper.getInstance();
        String key = "health_finish_vibration";
        int defaultValue = 0;
        if (prefs.getInt(key, 0) != 1) {
            Context context = App.AppStats.getInstance();
            UsageUtilKt.vibrate(context);
        }

        prefs = PreferencesHelper.getInstance();
        key = "health_finish_ring";
        if (prefs.getInt(key, defaultValue) != 1) {
            Context context = App.AppStats.getInstance();
            MarketUtils.playRing(context);
        }

    }
}
