package app.ui.listeners;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

// To handle the completion of selection by ending the activity
public final class TrainAppSelectDoneAction extends Lambda<Unit> implements Function1<ArrayList<CheckAppListActivity.AppLimitTime>, Unit> {

    // Reference to the associated TrainAppSelectActivity
    public final TrainAppSelectActivity activity;

    // Constructor to initialize the activity reference
    public TrainAppSelectDoneAction(TrainAppSelectActivity activity) {
        // Ends the select screen once the selection is complete.
        super(1);
        this.activity = activity;
    }

    // Invoked to handle the completion logic
    @Override
    public final Unit invoke(ArrayList<CheckAppListActivity.AppLimitTime> arg1) {

        ArrayList<CheckAppListActivity.AppLimitTime> appLimitTimeList = (ArrayList<CheckAppListActivity.AppLimitTime>) arg1;

        // The list is only checked for null and is otherwise unused; the caller has to have
        // handled the selection already.
        Intrinsics.checkNotNullParameter(appLimitTimeList, "it");
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
