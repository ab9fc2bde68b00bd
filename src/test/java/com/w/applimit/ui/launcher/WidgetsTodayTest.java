/*
 * Places each of the six widget providers through the shadow AppWidgetManager after feeding one
 * ten-second session of a single package into an empty event feed, then reads the texts their
 * RemoteViews show. place creates the widget, idles the main looper so the provider's update
 * finishes, and inflates the provider's public views field into a spare FrameLayout; text then
 * reads a TextView from that tree. Rx's io scheduler is trampoline for the first five providers so
 * their loads run inline, and a TestScheduler for the poetry provider so its fetch never runs.
 */
package com.w.applimit.ui.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.entity.Gushi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.listener.UiCallback;
import app.usage.EventFeed;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Home-screen widgets: each of the six providers, placed and updated, shows today's use or its own content. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTodayTest {
    private App app;
    private ShadowAppWidgetManager widgets;

    @After
    public void tearDown() {
        // RxJavaPlugins hooks are static, so without this reset the trampoline or TestScheduler
        // would stay in force for later test classes in the same JVM.
        RxJavaPlugins.reset();
    }

    @Test
    public void eachProviderShowsToday() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        EventFeed events = EventFeed.withNoStoredEvents(app);
        // RESUMED at base and PAUSED 10 000 ms later make one session of 10 s for one package,
        // which is the "10秒" total and the APP count of 1 checked below.
        long base = EventFeed.settledNow() - 60_000L;
        events.add("com.a", base, EventFeed.RESUMED);
        events.add("com.a", base + 10_000L, EventFeed.PAUSED);
        // Trampoline runs io work on the calling thread, so the providers' views already hold the
        // counts when place idles the looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each provider skips a refresh within 40 s of its last one.
        MarkProvider.lastUpdateTime = MarkSimpleProvider.lastUpdateTime = 0L;
        MarkChartProvider.lastUpdateTime = MarkChart2Provider.lastUpdateTime = 0L;

        View mark = place(MarkProvider.class, R.layout.layout_widget_mark);
        assertEquals("10秒", text(mark, R.id.allTimeTv));
        assertEquals("APP：1", text(mark, R.id.appCountTv));
        // Only the suffix is checked; the label before the full-width colon comes from resources.
        assertTrue(text(mark, R.id.launcherCountTv).endsWith("：1"));
        assertEquals("10秒", text(place(MarkSimpleProvider.class, R.layout.layout_widget_mark_simple), R.id.allTimeTv));
        // Both chart layouts must show the same total and a non-empty drawn bitmap.
        for (View chart : new View[]{place(MarkChartProvider.class, R.layout.widget_chart), place(MarkChart2Provider.class, R.layout.widget_chart2)}) {
            assertEquals("10秒", text(chart, R.id.tv_time));
            // The casts require the ImageView to hold a BitmapDrawable; any other drawable fails
            // the test with ClassCastException.
            Bitmap drawn = ((BitmapDrawable) ((ImageView) chart.findViewById(R.id.bitmapView)).getDrawable()).getBitmap();
            // The chart renderer's bitmap, drawn without error, is in the chart view.
            assertTrue(drawn.getWidth() > 0 && drawn.getHeight() > 0);
        }
        // Only the leading digits are checked, not the unit that follows them.
        assertTrue(text(place(MarkLockProvider.class, R.layout.widget_lock), R.id.txt_type1).startsWith("10"));

        // The poem comes from an outside server: the test holds the fetch and answers it itself.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        // The instance comes from the shadow, so the callback below writes into the same views
        // field that the assert reads.
        MarkPoetryProvider poetry = (MarkPoetryProvider) widgets.getAppWidgetProviderFor(
                widgets.createWidget(MarkPoetryProvider.class, R.layout.layout_widget_poetry));
        // The callback is handed a Gushi directly, as though the held fetch had answered.
        new UiCallback(8, poetry, app).accept(new Gushi("床前明月光"));
        assertEquals("床前明月光", text(poetry.views.apply(app, new FrameLayout(app)), R.id.allTimeTv));
    }

    /** Places the widget (onUpdate) and applies the RemoteViews its provider built; the shadow keeps no updates sent by ComponentName. */
    private View place(Class<? extends AppWidgetProvider> type, int layout) throws Exception {
        // createWidget builds a new provider instance and calls its onUpdate.
        AppWidgetProvider provider = widgets.getAppWidgetProviderFor(widgets.createWidget(type, layout));
        // Runs whatever onUpdate posted to the main looper before views is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reflection needs a public field named views on each provider class; without one,
        // getField throws NoSuchFieldException and the test fails.
        RemoteViews views = (RemoteViews) type.getField("views").get(provider);
        return views.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        // A missing id gives NullPointerException and a non-TextView gives ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
