package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.launcher.MarkProvider;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** System events (job 19): the manifest's receiver refreshes the placed widgets after a boot and, once, after home key presses. */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private App app;

    @Before
    public void setUp() {
        // The widget's own usage load is not part of this job: it waits on a scheduler that never runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(MarkProvider.class, R.layout.layout_widget_mark);
        shadowOf(app).clearBroadcastIntents();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private long widgetRefreshes() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "android.appwidget.action.APPWIDGET_UPDATE_CLICK".equals(intent.getAction())
                        && MarkProvider.class.getName().equals(intent.getComponent().getClassName()))
                .count();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterABootThePlacedWidgetIsRefreshed() {
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(1, widgetRefreshes());
    }

    @Test
    public void homeKeyPressesRefreshOnceWhenTheyStop() {
        Intent homeKey = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        send(homeKey);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        send(homeKey);
        assertEquals(0, widgetRefreshes());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, widgetRefreshes());
    }
}
