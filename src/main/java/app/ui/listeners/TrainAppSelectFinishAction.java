package app.ui.listeners;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

// To handle the completion of selection by ending the activity
public final class TrainAppSelectFinishAction extends Lambda<Unit> implements Function1<ArrayList<CheckAppListActivity.AppLimitTime>, Unit> {

    // Reference to the associated TrainAppSelectActivity
    public final TrainAppSelectActivity activity;

    // Constructor to initialize the activity reference
    public TrainAppSelectFinishAction(TrainAppSelectActivity activity) {
        // Same behavior as TrainAppSelectDoneAction: the activity is finished when invoked.
        super(1);
        this.activity = activity;
    }

    // Invoked to handle the completion logic
    @Override
    public final Unit invoke(ArrayList<CheckAppListActivity.AppLimitTime> arg1) {

        ArrayList<CheckAppListActivity.AppLimitTime> appLimitTimeList = (ArrayList<CheckAppListActivity.AppLimitTime>) arg1;

        // A null list throws before finish() runs; the contents are ignored.
        Intrinsics.checkNotNullParameter(appLimitTimeList, "it");
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
