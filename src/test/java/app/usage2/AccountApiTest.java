/*
 * Runs the app's account calls against a local AccountServer: register, log in, place a VIP order
 * that comes back ORDER_UNPAID, refresh the user and check App's user type and unlocked flag stay
 * locked. A second test drives the activation-code field of SettingActivity's VIP sheet. The
 * server starts once for the class and stops after it. Each test points PreferencesHelper at the
 * test application and swaps RxJava's IO and main-thread schedulers for trampoline, so requests
 * finish before the next line; tearDown signs out and restores the schedulers.
 */
package app.usage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.w.applimit.App;
import com.w.applimit.R;
import com.w.applimit.entity.Cart;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.Reg;
import com.w.applimit.entity.Rep;
import com.w.applimit.ui.SettingActivity;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.PreferencesHelper;
import server.AccountServer;

/** Account and VIP against the account stand-in: purchases stay unpaid, activation refuses, VIP stays locked. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private static AccountServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AccountServer();
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        PreferencesHelper.context = RuntimeEnvironment.getApplication();
        // Nulling the instance makes the helper be rebuilt on this test's context instead of
        // keeping one from an earlier test.
        PreferencesHelper.instance = null;
        // Trampoline runs each subscription on the calling thread, so blockingGet and the refresh
        // below complete before their results are read.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Signing out keeps this test's login from reaching later tests that read LoginState.
        LoginState.userLiveData.setValue(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void orderStaysUnpaidSoVipStaysLocked() {
        ApiServices.UserApi api = ApiServices.ApiProvider.getUserApi();
        // Registration has to succeed first; the login's data then becomes the current user that
        // saveAndPay and refresh act for.
        assertTrue(api.register(new Reg("user@example.org", "secret")).blockingGet().isSuccessful());
        Rep<LoginUser> login = AccountApi.login("user@example.org", "secret").blockingGet();
        assertTrue(login.isSuccessful());
        LoginState.userLiveData.setValue(login.getData());

        Rep<String> order = api.saveAndPay(new Cart("vip_personal", 1, "vip_personal_year", null)).blockingGet();
        assertFalse(order.isSuccessful());
        assertEquals("ORDER_UNPAID", order.getCode());

        // refresh(true, ...) reloads the user; with trampoline schedulers it has completed when
        // currentUser() is read, and the mail, user type 0 and unlocked false show the unpaid
        // order granted nothing.
        LoginState.Companion.refresh(true, UserRefreshCallback.INSTANCE);
        assertEquals("user@example.org", LoginState.Companion.currentUser().getUser().getMail());
        assertEquals(0, App.getUserType());
        assertFalse(App.unlocked);
    }

    /** The VIP sheet's code field: an empty one sends nothing; a made-up code reaches the server, whose refusal is shown, and VIP stays locked. */
    @Test
    public void vipSheetSendsTheTypedCodeAndShowsTheRefusal() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.ll_vip_benefit).performClick();
        // Idling runs the click's posted work so the bottom sheet is added and can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("pBottomSheetDialogFragment").requireView();
        EditText code = sheet.findViewById(R.id.query_edit);
        // The toast count before submitting lets the next check show that a DONE on an empty field
        // shows no toast.
        int toasts = ShadowToast.shownToastCount();

        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A code the server refuses: its refusal text must be the latest toast, and the user stays
        // at type 0 and locked.
        code.setText("MADE-UP-0000");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("激活码无效 (invalid activation code)", ShadowToast.getTextOfLatestToast());
        assertEquals(0, App.getUserType());
        assertFalse(App.unlocked);
    }
}
