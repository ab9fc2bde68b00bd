/*
 * Drives LimitationSaveCallback through a blocking Observable against a fresh AppDatabase, then
 * reloads LimitationService's static map to see what was stored. setUp points PreferencesHelper at
 * the app, replaces the database instance and empties both limitation tables and the map, so each
 * test starts with no groups.
 */
package app.ui.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.w.applimit.App;
import com.w.applimit.ui.CheckAppListActivity.AppLimitGroup;
import com.w.applimit.ui.CheckAppListActivity.AppLimitItem;
import com.w.applimit.ui.CheckAppListActivity.AppLimitTime;
import com.w.applimit.ui.service.LimitationService;

import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PreferencesHelper;
import usage.db.AppDatabase;

/** App limits, the save behind the limit dialog: a group saved again or without times (AppLimitsTest saves one through the screen). */
@RunWith(RobolectricTestRunner.class)
public class LimitationSaveCallbackTest {

    @Before
    public void setUp() {
        App app = (App) RuntimeEnvironment.getApplication();
        PreferencesHelper.context = app;
        PreferencesHelper.instance = null;
        AppDatabase.instance = new AppDatabase(app);
        AppDatabase.instance.getWritableDatabase().delete("limitationTable", null, null);
        AppDatabase.instance.getWritableDatabase().delete("limitationTimeTable", null, null);
        LimitationService.limitationMap.clear();
    }

    /**
     * blockingFirst waits for the callback's first emission, so the save has finished before the
     * test reads back; an error or an empty completion makes it throw.
     */
    private static void save(AppLimitGroup group, String packages, AppLimitTime... times) {
        Observable.create(new LimitationSaveCallback(group, packages, new ArrayList<>(Arrays.asList(times)),
                new ArrayList<AppLimitItem>())).blockingFirst();
    }

    private static LimitationService.LimitedApp reload() {
        // Clearing first makes the map hold only what loadLimitations reads from the database.
        LimitationService.limitationMap.clear();
        LimitationService.loadLimitations();
        // Returns null when nothing was loaded, otherwise the first group.
        return LimitationService.limitationMap.isEmpty() ? null : LimitationService.limitationMap.get(0);
    }

    @Test
    public void savingAGroupAgainReplacesItsTimes() {
        // Saved with a null group; its id is only known after reading it back.
        save(null, "com.a", new AppLimitTime(600L, "0", null, null), new AppLimitTime(900L, "6", null, null));
        int id = reload().groupId;
        AppLimitTime daily = new AppLimitTime(1800L, "0,1,2,3,4,5,6", "09:00", "18:00");

        // The group is saved again under the same id, with two packages joined by ';' and one time
        // in place of the earlier two.
        save(new AppLimitGroup(id, new ArrayList<>(), new ArrayList<>(), 0L), "com.a;com.c", daily);

        LimitationService.LimitedApp group = reload();
        assertEquals(1, LimitationService.limitationMap.size());
        assertEquals(id, group.groupId);
        assertEquals(2, group.apps.size());
        assertEquals(Arrays.asList(daily), group.limitTimes);
    }

    @Test
    public void savingAGroupWithoutTimesDeletesIt() {
        save(null, "com.a", new AppLimitTime(600L, "0", null, null));
        int id = reload().groupId;

        // No AppLimitTime arguments give an empty time list, which must remove the whole group.
        save(new AppLimitGroup(id, new ArrayList<>(), new ArrayList<>(), 0L), "com.a");

        reload();
        assertTrue(LimitationService.limitationMap.isEmpty());
    }
}
