package app.ui.listeners;

import com.w.applimit.ui.WeeklyNewspaperActivity;
import com.w.applimit.ui.main.WeekDataActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the week's pie is drawn with the used time, and then loads the report's top lists.
 */
public final class UsedTimeCallback extends Lambda<Unit> implements Function1<Long, Unit> {
    public final WeeklyNewspaperActivity activity;
    public final WeekDataActivity.WeekDataBean weekData;

    public UsedTimeCallback(WeeklyNewspaperActivity activity, WeekDataActivity.WeekDataBean weekData) {
        super(1);
        this.activity = activity;
        this.weekData = weekData;
    }

    @Override
    public final Unit invoke(Long usedTime) {
        // Loader types 2 to 5 (app time, launches, notifications, unlocks) feed consumer modes 3 to 6.
        for (int type = 2; type <= 5; type++) {
            // Four separate streams, so the lists may arrive in any order. Each load runs on io,
            // and each result is handled on the main thread.
            Observable.create(new WeeklyDataLoader(activity, type)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new WeeklyNewspaperConsumer(activity, type + 1));
        }
        return Unit.INSTANCE;
    }
}
