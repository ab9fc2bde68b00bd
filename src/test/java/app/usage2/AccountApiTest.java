package app.usage2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.w.applimit.App;
import com.w.applimit.entity.Cart;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.Reg;
import com.w.applimit.entity.Rep;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferencesHelper;
import server.AccountServer;

/** Account and VIP (job 17) against the account stand-in: purchases stay unpaid, activation refuses, VIP stays locked. */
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
        PreferencesHelper.instance = null;
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        LoginState.userLiveData.setValue(null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void orderStaysUnpaidAndActivationIsRefusedSoVipStaysLocked() {
        ApiServices.UserApi api = ApiServices.ApiProvider.getUserApi();
        assertTrue(api.register(new Reg("user@example.org", "secret")).blockingGet().isSuccessful());
        Rep<LoginUser> login = AccountApi.login("user@example.org", "secret").blockingGet();
        assertTrue(login.isSuccessful());
        LoginState.userLiveData.setValue(login.getData());

        Rep<String> order = api.saveAndPay(new Cart("vip_personal", 1, "vip_personal_year", null)).blockingGet();
        assertFalse(order.isSuccessful());
        assertEquals("ORDER_UNPAID", order.getCode());
        assertFalse(ActivationService.getInstance().fetchCode("MADE-UP-0000").blockingGet().isSuccessful());

        LoginState.Companion.refresh(true, UserRefreshCallback.INSTANCE);
        assertEquals("user@example.org", LoginState.Companion.currentUser().getUser().getMail());
        assertEquals(0, App.getUserType());
        assertFalse(App.unlocked);
    }
}
