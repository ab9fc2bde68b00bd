/*
 * RxJava consumer of emitted Long counts that refreshes a service's notification as a countdown.
 * The deadline is a starting count, and each emitted value is subtracted from it to get the value
 * left. Kind 0 treats the service as BlackNotificationService: it writes the seconds left into
 * remainingSeconds and formats them as the title, and on every tenth value it stops the service
 * once the stored block period has ended. Any other kind treats it as HealthNotificationService:
 * it tracks healthUseTime, saves it with a timestamp on each whole minute and can show a
 * one-minute tip.
 */
package app.quabebex;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.w.applimit.App;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SkipHealthAppListActivity;
import com.w.applimit.ui.service.BlackNotificationService;
import com.w.applimit.ui.service.HealthNotificationService;
import com.w.applimit.ui.service.LimitationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.icons.MarketUtils;
import app.usage2.UsageStatsHelper;
import app.usage2.UsageUtilKt;
import app.util.PreferencesHelper;

public final class NotificationTickConsumer implements io.reactivex.functions.Consumer {
    public final Notification.Builder builder;
    public final int kind;
    /**
     * This is the count the countdown starts from. The value left is this minus the emitted count;
     * for example, 600 minus 30 gives 570.
     */
    public final long deadline;
    public final Service service;

    public NotificationTickConsumer(Service service, long j, Notification.Builder builder, int i) {
        this.kind = i;
        this.service = service;
        this.deadline = j;
        this.builder = builder;
    }

    @Override
    public final void accept(Object obj) {
        Service service = this.service;
        long j = this.deadline;
        Notification.Builder builder = this.builder;
        switch (this.kind) {
            case 0:
                // The cast requires the service passed in to match the kind, and a mismatched pair
                // throws ClassCastException here.
                BlackNotificationService this$0 = (BlackNotificationService) service;
                Long aLong = (Long) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$builder");
                UsageUtilKt.debugLog(this$0, "Flowable " + aLong);
                // Values that arrive after blocking has stopped are ignored and leave the
                // notification unchanged.
                if (BlackNotificationService.isBlocking) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(aLong, "aLong");
                    this$0.remainingSeconds = j - aLong.longValue();
                    StringBuilder m2 = new StringBuilder();
                    m2.append(this$0.getString(2131820821));
                    m2.append(' ');
                    long j2 = this$0.remainingSeconds;
                    int i = (int) j2;
                    int i2 = i / 3600;
                    // Hours appear only when nonzero. For example, 3725 gives hour 1, remainder
                    // 125, then 2 minutes and 5 seconds, so "01:02:05"; 125 gives "02:05".
                    String format = i2 == 0 ? String.format(Locale.CHINA, "%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf((i % 3600) / 60), Integer.valueOf((i % 3600) % 60)}, 2)) : String.format(Locale.CHINA, "%02d:%02d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(i2), Integer.valueOf((i % 3600) / 60), Integer.valueOf((i % 3600) % 60)}, 3));
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                    m2.append(format);
                    builder.setContentTitle(m2.toString());
                    try {
                        // Tapping the notification opens MainActivity. The builder is rebuilt and
                        // posted again under the service's notificationId on every emitted value.
                        PendingIntent activity = PendingIntent.getActivity(this$0, 0, new Intent(this$0, (Class<?>) MainActivity.class), 134217728);
                        builder.setContentIntent(activity);
                        int i3 = this$0.notificationId;
                        Notification build = builder.build();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build, "builder.build()");
                        MarketUtils.showNotification(this$0, i3, build);
                        // every tenth tick, check whether the block period is still running
                        if (aLong.longValue() % 10 == 0) {
                            // This is the same elapsed-time test as in the call listener: the
                            // block continues only while 0 < now minus start < block length in
                            // milliseconds, and otherwise the service stops itself.
                            long j3 = PreferencesHelper.getInstance().getLong("block_curr_time");
                            long currentTimeMillis = System.currentTimeMillis() - j3;
                            int i4 = PreferencesHelper.getInstance().getInt("block_use_real_time", 1200) * 1000;
                            if (currentTimeMillis > 0 && currentTimeMillis < i4) {
                                UsageUtilKt.debugLog(this$0, "倒计时每10s 判断一次还要锁定");
                            } else {
                                this$0.stopSelf();
                            }
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(new Throwable("wwwwException = " + e));
                        return;
                    }
                }
                return;
            default:
                HealthNotificationService this$02 = (HealthNotificationService) service;
                Long time = (Long) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builder, "$builder");
                UsageUtilKt.debugLog(this$02, "Flowable " + time);
                // As in the block branch, values that arrive once timing is off are ignored.
                if (HealthNotificationService.isTiming) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(time, "aLong");
                    this$02.healthUseTime = j - time.longValue();
                    if (this$02.healthUseTime % 60 == 0) {
                        // Stored whenever the remaining count is a multiple of 60, such as 540 or
                        // 480, as the count and the current wall-clock millis joined by "&&".
                        PreferencesHelper.getInstance().putString2("health_surplus_time_execute_time", this$02.healthUseTime + "&&" + System.currentTimeMillis());
                    }
                    // A non-empty custom notice text takes priority. Without one, the text is
                    // built from resource strings, and the quoted middle part is added only when
                    // LimitationService.appContext is set.
                    if (TextUtils.isEmpty(HealthNotificationService.noticeBarText)) {
                        builder.setContentText("「" + this$02.getString(2131820764) + (char) 12301 + (LimitationService.appContext == null ? "" : "「" + this$02.getString(2131820599) + "」") + this$02.getString(2131820744));
                    } else {
                        builder.setContentText(HealthNotificationService.noticeBarText);
                    }
                    // The title is the remaining count passed through
                    // HealthNotificationService.formatTime after narrowing to int.
                    builder.setContentTitle(HealthNotificationService.formatTime((int) this$02.healthUseTime));
                    try {
                        builder.setContentIntent(PendingIntent.getActivity(this$02, 0, new Intent(this$02, (Class<?>) MainActivity.class), 134217728));
                        int i5 = this$02.notificationId;
                        Notification build2 = builder.build();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(build2, "builder.build()");
                        MarketUtils.showNotification(this$02, i5, build2);
                        Boolean oneMinTips = HealthNotificationService.ServiceLauncher.getOneMinTips();
                        Boolean bool = Boolean.TRUE;
                        // one minute left: show a tip unless the foreground app is on the skip list
                        if (kotlin.jvm.internal.Intrinsics.areEqual(oneMinTips, bool) && this$02.healthUseTime == 60) {
                            ArrayList loadSkipList = SkipHealthAppListActivity.SavedSkipList.loadSkipList();
                            // The foreground app is refreshed before the lookup, so the skip-list
                            // check uses the current package rather than an older reading.
                            UsageStatsHelper.updateForegroundApp(this$02, true);
                            if (!loadSkipList.contains(UsageStatsHelper.getState().packageName)) {
                                Drawable drawable = App.AppStats.getContext().getDrawable(2131623950);
                                Context context = HealthNotificationService.instance;
                                LimitationService.ServiceState.showTip(String.valueOf(context != null ? context.getString(2131820759) : null), drawable);
                            }
                        }
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        CrashReport.postCatchedException(new Throwable("wwwwException = " + e2));
                        return;
                    }
                }
                return;
        }
    }
}
