/*
 * Zero-argument provider that builds a UseTimeManager from LimitationService's application
 * context. It calls refresh(false) on the manager before returning it, so the caller gets a
 * manager that has already been refreshed. A debug log is written before and after.
 */
package app.quabebex;

import android.content.Context;

import app.usage.UseTimeManager;
import app.usage2.UsageUtilKt;

import com.w.applimit.ui.service.LimitationService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UsageDataProvider extends Lambda<UseTimeManager> implements Function0<UseTimeManager> {

    public final LimitationService service;

    public UsageDataProvider(LimitationService limitationService) {
        super(0);
        this.service = limitationService;
    }

    @Override
    public final UseTimeManager invoke() {
        Context context = this.service;
        UsageUtilKt.debugLog(context, "LimitationService UseTimeDataManager2 耗时查询1");
        // Passes the application context, which outlives the service, rather than the service
        // itself.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
        UseTimeManager useTimeDataManager = new UseTimeManager(applicationContext);
        // The second log line follows the refresh, so the gap between the two entries covers the
        // construction and the refresh call.
        useTimeDataManager.refresh(false);
        UsageUtilKt.debugLog(context, "LimitationService UseTimeDataManager2 耗时查询2");
        return useTimeDataManager;
    }
}
