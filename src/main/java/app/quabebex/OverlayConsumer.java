/*
 * RxJava Consumer that hides the health overlay (type 0) or shows it (any other type). Both paths
 * work on the manager's shared state: isShowing, rootView, layoutParams, the animator, and the
 * screen receiver and filter read through getValue. Hiding cancels the animator, detaches the
 * view, clears Glide's memory cache and unregisters the receiver. Showing warns when overlay
 * permission is missing, then rebuilds and attaches the view. It may load a background image,
 * fades the view in and registers the receiver. The hide path locks on the manager; the show path
 * does not.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import usage.FloatAnimator;
import app.util.PreferencesHelper;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.service.LimitationService;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import io.reactivex.functions.Consumer;
import app.ads.Logger;
import kotlin.jvm.internal.Intrinsics;

public final class OverlayConsumer implements Consumer {

    public final int type;
    public final HealthWindowManager owner;

    public OverlayConsumer(HealthWindowManager owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        switch (type) {
            case 0:
                HealthWindowManager manager = this.owner;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                synchronized (manager) {
                    try {
                        // Either condition is enough, so a view still attached while isShowing is
                        // false is removed as well.
                        if (manager.isShowing || ((manager.rootView != null) ? manager.rootView.getParent() : null) != null) {
                            // Cancelled before the view is removed, so the fade stops writing
                            // alpha to a view that is going away.
                            if (manager.getAnimator().isRunning()) {
                                manager.getAnimator().cancel();
                            }
                            manager.isShowing = false;
                            manager.getWindowManager().removeView(manager.rootView);
                            // HealthAlphaCallback, HealthColorCallback and HealthScreenReceiver
                            // all check rootView for null, so clearing it here stops them from
                            // touching the removed view.
                            manager.rootView = null;
                            com.bumptech.glide.Glide.get(manager.context).clearMemory();
                            // Pairs with the registerReceiver at the end of the show path. If no
                            // registration happened, the exception goes to the catch, after
                            // rootView was already cleared.
                            manager.context.unregisterReceiver((BroadcastReceiver) manager.screenReceiver.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                String str = (String) obj;
                HealthWindowManager owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                try {
                    // Below API 23 there is no overlay permission to check. A missing permission
                    // only shows a toast, and the show path still runs after it.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(App.AppStats.getInstance())) {
                            Drawable drawable = AppCompatResources.getDrawable(App.AppStats.getInstance(), 2131623950);
                            // The toast text is one resource string wrapped in corner brackets,
                            // followed by a second resource string.
                            String str_2 = "「" + App.AppStats.getInstance().getString(2131820764) + "」" + App.AppStats.getInstance().getString(2131820945);
                            LimitationService.ServiceState.showIconToast(str_2, drawable);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                try {
                    // Proceeds unless the overlay is both marked showing and attached. Example:
                    // isShowing true with no parent still leads to a rebuild, while a view that is
                    // showing and attached is left alone.
                    if (!owner.isShowing || ((owner.rootView != null) ? owner.rootView.getParent() : null) == null) {
                        try {
                            // Removes a view that is still attached, so the addView below never
                            // adds the same view twice.
                            if ((owner.rootView != null ? owner.rootView.getParent() : null) != null) {
                                owner.getWindowManager().removeView(owner.rootView);
                            }
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                        owner.setupView();
                        // Defaults to -1 when unset; only the values 1 and 2 select a custom
                        // background.
                        int i = PreferencesHelper.getInstance().getInt("screen_pic_setting", -1);
                        Context mContext = owner.context;
                        try {
                            if (i == 1 || i == 2) {
                                App.AppStats.getInstance();
                                // The custom background needs member level 9 or 1; for any other
                                // level the loading is skipped.
                                boolean memberAllowed = 9 == App.getMemberLevel();
                                if (!memberAllowed) {
                                    App.AppStats.getInstance();
                                    memberAllowed = 1 == App.getMemberLevel();
                                }
                                if (memberAllowed) {
                                    String string = PreferencesHelper.getInstance().getString3("screen_pic_setting_path");
                                    // An empty or missing path skips loading. On success,
                                    // HealthColorCallback recolours the overlay text.
                                    if (!TextUtils.isEmpty(string)) {
                                        Logger.loadImage(mContext, string, owner.rootView != null ? (ImageView) owner.rootView.findViewById(R.id.ivBackgroundView) : null, new HealthColorCallback(owner));
                                    }
                                }
                            }
                            if (owner.rootView != null) {
                                TextView textView = (TextView) owner.rootView.findViewById(R.id.tvImageMessage);
                                if (textView != null) {
                                    textView.setText(2131821033);
                                }
                            }
                            // Marked showing before the view is attached; the hide path tears down
                            // when this flag is set or the view has a parent.
                            owner.isShowing = true;
                            owner.getWindowManager().addView(owner.rootView, owner.layoutParams);
                            // Any running fade is cancelled before the shared animator gets a new
                            // listener and new values.
                            if (owner.getAnimator().isRunning()) {
                                owner.getAnimator().cancel();
                            }
                            FloatAnimator language = owner.getAnimator();
                            HealthAlphaCallback functionAlpha = new HealthAlphaCallback(owner);
                            language.listener = functionAlpha;
                            FloatAnimator language_2 = owner.getAnimator();
                            FastOutSlowInInterpolator dialogUtils = new FastOutSlowInInterpolator();
                            language_2.interpolator = dialogUtils;
                            FloatAnimator language_3 = owner.getAnimator();
                            // Fades from transparent to opaque over 350 ms with
                            // FastOutSlowInInterpolator, and each progress value becomes
                            // rootView's alpha.
                            language_3.startValue = 0.0F;
                            language_3.endValue = 1.0F;
                            language_3.duration = 350L;
                            owner.getAnimator().start();
                            // Registered after addView, so the screen receiver is active only
                            // while the overlay exists. The hide path unregisters it.
                            mContext.registerReceiver((BroadcastReceiver) owner.screenReceiver.getValue(), (IntentFilter) owner.screenFilter.getValue());
                            return;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                            return;
                        }
                    }
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
        }
    }
}
