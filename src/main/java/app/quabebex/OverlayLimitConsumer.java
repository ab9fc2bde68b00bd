/*
 * RxJava consumer with two behaviours, chosen by the constructor that built it. Kind 0 is built
 * for LimitationService: it receives an app icon bitmap and posts a tip naming the limited app and
 * the seconds left, vibrating first when that is enabled. Kind 1 is built for a HomeTipsDialog: it
 * ignores the emitted string and shows the dialog's limit overlay. It warns when overlay
 * permission is missing, rebuilds the view unless it is already attached, fills in the icon, texts
 * and buttons from preferences and the limitation map, adds the view to the window manager,
 * animates it in and registers the dialog's receiver.
 */
package app.quabebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import app.common.Logger;
import app.icons.IconPalette;
import app.icons.MarketUtils;
import usage.FloatAnimator;
import app.usage2.TimeUtils;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;
import com.w.applimit.App;
import com.w.applimit.ui.service.LimitationService;

import java.util.Arrays;
import java.util.Iterator;

public final class OverlayLimitConsumer implements io.reactivex.functions.Consumer {
    /**
     * For kind 0 this is the remaining limit time in milliseconds; for kind 1 it is the duration
     * given to TimeUtils.formatDuration for the fallback message.
     */
    public final long durationMs;
    public final int kind;
    /**
     * Kind 0 holds a Ref.ObjectRef whose element is a String appended after the app label; kind 1
     * holds the HomeTipsDialog.
     */
    public final Object owner;
    public final String packageName;
    /**
     * Kind 0 holds the LimitationService. Kind 1 holds the message for other limits, which
     * replaces the default time message when it is not empty.
     */
    public final Object extra;

    /**
     * Builds the kind 0 tip consumer; the bitmap arrives later as the emitted value.
     */
    public OverlayLimitConsumer(long j, String str, kotlin.jvm.internal.Ref.ObjectRef objectRef, LimitationService limitationService) {
        this.kind = 0;
        this.durationMs = j;
        this.packageName = str;
        this.owner = objectRef;
        this.extra = limitationService;
    }

    /**
     * Builds the kind 1 overlay consumer for the given dialog and package.
     */
    public OverlayLimitConsumer(HomeTipsDialog homeTipsDialog, String str, String str2, long j) {
        this.kind = 1;
        this.owner = homeTipsDialog;
        this.packageName = str;
        this.extra = str2;
        this.durationMs = j;
    }

    @Override
    public final void accept(Object obj) {
        Object paletteBitmap = obj;
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Ref.ObjectRef onlyApp = (kotlin.jvm.internal.Ref.ObjectRef) this.owner;
                LimitationService service = (LimitationService) this.extra;
                Bitmap bitmap = (Bitmap) paletteBitmap;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.packageName, "$packageName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onlyApp, "$onlyApp");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "this$0");
                try {
                    // Vibration is on by default, because the key is read with default 1.
                    if (PreferencesHelper.getInstance().getInt("limitation_2_min_tips_block_vibrate", 1) == 1) {
                        UsageUtilKt.vibrateIfAudible(App.AppStats.getContext());
                    }
                    // Whole seconds by truncation. For example, 115999 ms becomes 115 and then 120
                    // under the rule below, while 110000 ms stays 110.
                    long j2 = this.durationMs / 1000;
                    String packageName2 = this.packageName;
                    // a remaining time just under two minutes is shown as 120 s
                    if (111 <= j2 && j2 < 120) {
                        j2 = 120;
                    }
                    StringBuilder m = new StringBuilder("「");
                    // The package name stays as the label whenever appContext, its package
                    // manager, the package info, the application info or the loaded label is
                    // missing.
                    CharSequence charSequence2 = packageName2;
                    Context context = LimitationService.appContext;
                    if (context != null) {
                        PackageManager contextPackageManager = context.getPackageManager();
                        if (contextPackageManager != null) {
                            // If the package is not installed, getPackageInfo throws
                            // NameNotFoundException. The outer catch takes it, so no tip is posted
                            // and no fallback label is used.
                            PackageInfo packageInfo = contextPackageManager.getPackageInfo(packageName2, 0);
                            if (packageInfo != null) {
                                PackageItemInfo applicationInfo = packageInfo.applicationInfo;
                                if (applicationInfo != null) {
                                    Context labelContext = LimitationService.appContext;
                                    PackageManager packageManager = labelContext == null ? null : labelContext.getPackageManager();
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(packageManager);
                                    CharSequence loadLabel = applicationInfo.loadLabel(packageManager);
                                    if (loadLabel != null) {
                                        charSequence2 = loadLabel;
                                    }
                                }
                            }
                        }
                    }
                    // The message is built in this order: the opening corner bracket, the label,
                    // the ObjectRef text, a closing character, two resource strings, the seconds
                    // and the letter s.
                    m.append((Object) charSequence2);
                    m.append((String) onlyApp.element);
                    m.append((char) 12301);
                    Context appContext = LimitationService.appContext;
                    StringBuilder append = m.append(appContext != null ? appContext.getString(2131820808) : null);
                    append.append(service.getString(2131821059));
                    append.append(j2);
                    append.append('s');
                    String builder = append.toString();
                    // The text is posted through MarketUtils' handler to a ToastRunnable, with the
                    // received bitmap wrapped as a BitmapDrawable using the service's resources.
                    MarketUtils.getHandler().post(new ToastRunnable(builder, new android.graphics.drawable.BitmapDrawable(service.getResources(), bitmap)));
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                HomeTipsDialog this$0 = (HomeTipsDialog) this.owner;
                String otherLimitMsg = (String) this.extra;
                String str = (String) paletteBitmap;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.packageName, "$packageName");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(otherLimitMsg, "$otherLimitMsg");
                try {
                    // The overlay permission check exists only from API 23. Without the permission
                    // a tip is shown, but the code still goes on to build and add the overlay.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (!Settings.canDrawOverlays(App.AppStats.getContext())) {
                            Drawable drawable = AppCompatResources.getDrawable(App.AppStats.getContext(), 2131623950);
                            LimitationService.ServiceState.showTip("「" + App.AppStats.getContext().getString(2131820599) + "」" + App.AppStats.getContext().getString(2131820945), drawable);
                        }
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                int i;
                try {
                    // If the view is already built and attached there is nothing to do, so a
                    // repeated emission does not add a second overlay.
                    if (this$0.contentReady) {
                        View view = this$0.dialogView;
                        if ((view == null ? null : view.getParent()) != null) {
                            return;
                        }
                    }
                    try {
                        // Otherwise any view that is still attached is removed before setupView
                        // builds a fresh one; a failed removal is only printed.
                        View view2 = this$0.dialogView;
                        if ((view2 == null ? null : view2.getParent()) != null) {
                            this$0.getWindowManager().removeView(this$0.dialogView);
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    this$0.setupView();
                    // A failure in setupView or in this read abandons the whole show, because the
                    // catch returns.
                    i = PreferencesHelper.getInstance().getInt("screen_pic_setting", -1);
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
                String packageName3 = this.packageName;
                long j3 = this.durationMs;
                Context context4 = this$0.context;
                try {
                    // Values 1 and 2 of screen_pic_setting request the custom picture. Loading it
                    // also needs a non-empty saved path, and ThemeColorCallback receives the
                    // loaded result.
                    if (i == 1 || i == 2) {
                        boolean romMatches = 9 == App.getUserType();
                        if (!romMatches) {
                            romMatches = 1 == App.getUserType();
                        }
                        // custom background picture only on these ROM types
                        if (romMatches) {
                            String string = PreferencesHelper.getInstance().getString3("screen_pic_setting_path");
                            if (!TextUtils.isEmpty(string)) {
                                View view3 = this$0.dialogView;
                                Logger.loadImage(context4, string, view3 == null ? null : (ImageView) view3.findViewById(2131296611), new ThemeColorCallback(this$0));
                            }
                        }
                    }
                    // These flags are set before the view is attached. A later emission therefore
                    // returns early only after the view actually has a parent.
                    this$0.contentReady = true;
                    this$0.isShowing = true;
                    // A new zeroed seven-element array is created on each show and handed to the
                    // daily-limit text's MultiTapClickListener.
                    long[] jArr = new long[7];
                    View view4 = this$0.dialogView;
                    TextView textView = view4 == null ? null : (TextView) view4.findViewById(2131296699);
                    if (textView != null) {
                        // Visibility 0 is VISIBLE and 8 is GONE. This view shows only when
                        // limitation_day is nonzero (default 0, so hidden); the next one follows
                        // limitation_once with default 1, so shown.
                        textView.setVisibility(PreferencesHelper.getInstance().getInt("limitation_day", 0) != 0 ? 0 : 8);
                    }
                    View view5 = this$0.dialogView;
                    TextView textView2 = view5 == null ? null : (TextView) view5.findViewById(2131296698);
                    if (textView2 != null) {
                        textView2.setVisibility(PreferencesHelper.getInstance().getInt("limitation_once", 1) != 0 ? 0 : 8);
                    }
                    View view6 = this$0.dialogView;
                    TextView textView3 = view6 == null ? null : (TextView) view6.findViewById(2131296699);
                    if (textView3 != null) {
                        textView3.setOnClickListener(new MultiTapClickListener(jArr, this$0, packageName3));
                    }
                    // When skip_limitation_once_reset_multi_time is 1, the skip text gets the
                    // literal label and SkipDialogClickListener receives true; otherwise it gets
                    // the resource text and false.
                    boolean z2 = PreferencesHelper.getInstance().getInt("skip_limitation_once_reset_multi_time", 0) == 1;
                    View view7 = this$0.dialogView;
                    TextView textView4 = view7 == null ? null : (TextView) view7.findViewById(2131296698);
                    if (textView4 != null) {
                        textView4.setText(!z2 ? App.AppStats.getContext().getText(2131820654) : "跳过本次");
                    }
                    View view8 = this$0.dialogView;
                    TextView textView5 = view8 == null ? null : (TextView) view8.findViewById(2131296698);
                    if (textView5 != null) {
                        textView5.setOnClickListener(new SkipDialogClickListener(z2, this$0, packageName3));
                    }
                    // The icon comes from the palette entry for this package looked up with type
                    // 1; a missing image view just skips it.
                    IconPalette.PaletteItem data = IconPalette.paletteExts.getItem(1, packageName3);
                    View view9 = this$0.dialogView;
                    ImageView imageView = view9 == null ? null : (ImageView) view9.findViewById(2131296697);
                    if (imageView != null) {
                        imageView.setImageBitmap(data.iconBitmap);
                    }
                    Iterable limitationMap = LimitationService.limitationMap;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(limitationMap, "LimitationService.getLimitationMap()");
                    // for a group limitation, show how many apps share it
                    String str2 = "";
                    // Only limitations with more than one range are examined. If several of them
                    // contain the package, the last match in iteration order wins. For example, a
                    // matching limitation with 3 ranges formats the count string with "3".
                    for (Object obj2 : limitationMap) {
                        LimitationService.LimitedApp limitedApp = (LimitationService.LimitedApp) obj2;
                        if (limitedApp.ranges.size() > 1) {
                            Iterator<LimitationService.LimitApp> it = limitedApp.apps.iterator();
                            Object found;
                            while (true) {
                                if (!it.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = it.next();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(((LimitationService.LimitApp) found).packageName, packageName3)) {
                                    break;
                                }
                            }
                            if (found != null) {
                                String string3 = this$0.context.getString(2131820662);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string3, "mContext.getString(R.string.count__app)");
                                str2 = String.format(string3, Arrays.copyOf(new Object[]{String.valueOf(limitedApp.ranges.size())}, 1));
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str2, "format(format, *args)");
                            }
                        }
                    }
                    // The tip text defaults to a bracketed resource string, and a saved empty
                    // value hides its text view.
                    String string4 = PreferencesHelper.getInstance().getString2("limit_tips_text", "「" + this$0.context.getString(2131820805) + "」");
                    View view10 = this$0.dialogView;
                    TextView textView6 = view10 == null ? null : (TextView) view10.findViewById(2131296705);
                    if (textView6 != null) {
                        textView6.setText(string4);
                    }
                    View view11 = this$0.dialogView;
                    TextView textView7 = view11 == null ? null : (TextView) view11.findViewById(2131296705);
                    if (textView7 != null) {
                        textView7.setVisibility(TextUtils.isEmpty(string4) ? 8 : 0);
                    }
                    View view12 = this$0.dialogView;
                    TextView textView8 = view12 == null ? null : (TextView) view12.findViewById(2131296700);
                    if (textView8 != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append('「');
                        // If the label lookup fails, the package name is kept; only in that
                        // failure path is the name "-1" replaced by a resource string.
                        CharSequence charSequence = packageName3;
                        try {
                            PackageInfo packageInfo2 = context4.getPackageManager().getPackageInfo(packageName3, 0);
                            if (packageInfo2 != null) {
                                PackageItemInfo applicationInfo2 = packageInfo2.applicationInfo;
                                if (applicationInfo2 != null) {
                                    CharSequence loadLabel2 = applicationInfo2.loadLabel(context4.getPackageManager());
                                    if (loadLabel2 != null) {
                                        charSequence = loadLabel2;
                                    }
                                }
                            }
                        } catch (Exception e5) {
                            e5.printStackTrace();
                            if (kotlin.jvm.internal.Intrinsics.areEqual(charSequence, "-1")) {
                                charSequence = context4.getString(2131820589);
                            }
                        }
                        sb.append((Object) charSequence);
                        sb.append(str2);
                        sb.append((char) 12301);
                        // Without an other-limit message, the line is a resource string, a space
                        // and the duration formatted by TimeUtils.
                        if (TextUtils.isEmpty(otherLimitMsg)) {
                            String string5 = context4.getString(2131821278);
                            otherLimitMsg = string5 + " " + TimeUtils.formatDuration(context4, j3);
                        }
                        sb.append(otherLimitMsg);
                        textView8.setText(sb.toString());
                    }
                    // Added with the dialog's layout params. If addView throws, the catch skips
                    // both the animation and the receiver registration.
                    this$0.getWindowManager().addView(this$0.dialogView, this$0.layoutParams);
                    // A running animation is cancelled first, so the new run starts again from its
                    // start value with the settings below.
                    if (this$0.getAnimator().isRunning()) {
                        this$0.getAnimator().cancel();
                    }
                    FloatAnimator animator = this$0.getAnimator();
                    animator.listener = new ThemeColorCallback(this$0);
                    FloatAnimator animator2 = this$0.getAnimator();
                    animator2.interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
                    FloatAnimator animator3 = this$0.getAnimator();
                    // The animation runs from 0 to 1 over 350 ms with FastOutSlowIn easing, and
                    // ThemeColorCallback is its listener.
                    animator3.startValue = 0.0f;
                    animator3.endValue = 1.0f;
                    animator3.duration = 350L;
                    this$0.getAnimator().start();
                    // The receiver is registered last, after the view is attached, using the
                    // objects taken from the dialog's receiver and filter holders.
                    context4.registerReceiver((BroadcastReceiver) this$0.receiverHolder.getValue(), (IntentFilter) this$0.filterHolder.getValue());
                    return;
                } catch (Exception e6) {
                    e6.printStackTrace();
                    return;
                }
        }
    }
}
