/*
 * Robolectric tests that broadcast system intents through the application, then count widget
 * refresh broadcasts or check which activity starts and which toast shows. Each test places one
 * MarkProvider widget, clears earlier broadcasts and resets PreferencesHelper; RxJava's io
 * scheduler is replaced in setUp and restored in tearDown.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.ui.launcher.MarkProvider;
import com.w.applimit.ui.service.BlackHoleActivity;
import com.w.applimit.ui.service.BlockCoreReceiver;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import app.util.PreferencesHelper;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * System events: the manifest's receiver refreshes the placed widgets after a boot and, once, after home key
 * presses; a ringing call keeps the focus lock's screen away until the call ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemEventsTest {
    private App app;

    @Before
    public void setUp() {
        // The widget's own usage load is not part of this job: it waits on a scheduler that never runs.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> new TestScheduler());
        app = (App) RuntimeEnvironment.getApplication();
        // Cleared here and in tearDown so no PreferencesHelper instance carries over between
        // tests.
        PreferencesHelper.instance = null;
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(MarkProvider.class, R.layout.layout_widget_mark);
        // Clearing after the widget is placed means widgetRefreshes counts only broadcasts sent
        // after setup.
        shadowOf(app).clearBroadcastIntents();
    }

    @After
    public void tearDown() {
        PreferencesHelper.instance = null;
        RxJavaPlugins.reset();
    }

    /**
     * Counts broadcasts with the APPWIDGET_UPDATE_CLICK action whose component is MarkProvider.
     */
    private long widgetRefreshes() {
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "android.appwidget.action.APPWIDGET_UPDATE_CLICK".equals(intent.getAction())
                        && MarkProvider.class.getName().equals(intent.getComponent().getClassName()))
                .count();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idling the main looper runs the receivers, and anything they post for now, before the
        // test asserts.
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

        // Within 1.5 s of the second press exactly one refresh has gone out for both presses, not
        // one per press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, widgetRefreshes());
    }

    @Test
    public void aRingingCallKeepsTheFocusLockOffUntilTheCallEnds() {
        // A focus lock of 20 minutes started a minute ago.
        PreferencesHelper.getInstance().preferences.edit().putLong("block_curr_time", System.currentTimeMillis() - 60_000L).commit();
        BlockCoreReceiver.Companion.startBlock(app, 1200);
        // The permission is granted before the screen-on broadcast, so the call-state listener the
        // test later reaches through getListener can be registered.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");

        send(new Intent(Intent.ACTION_SCREEN_ON));
        // While the phone rings, screen-on starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // The call ends; the system hands an empty number (Robolectric's setCallState would hand null).
        phone.getListener().onCallStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        // The idle state alone, with no further broadcast, starts BlackHoleActivity.
        assertEquals(BlackHoleActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // 1,200 s less the 60 s already gone, and a few ms of test time, is just under 19 minutes;
        // the toast shows 18, so whole minutes are cut down.
        assertEquals("剩余时间： 18分钟", ShadowToast.getTextOfLatestToast());
    }
}
