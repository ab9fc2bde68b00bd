package app.ui.listeners;

import com.w.applimit.ui.CheckAppListActivity;
import com.w.applimit.ui.TrainAppSelectActivity;
import core.Unit;
import functions.Function1;
import lang.LambdaBase;
import lang.NullChecks;

import java.util.ArrayList;

// To handle the completion of selection by ending the activity
public final class TrainAppSelectDoneAction extends LambdaBase implements Function1<ArrayList<CheckAppListActivity.AppLimitTime>, Unit> {

    // Reference to the associated TrainAppSelectActivity
    public final TrainAppSelectActivity activity;

    // Constructor to initialize the activity reference
    public TrainAppSelectDoneAction(TrainAppSelectActivity activity) {
        // Ends the select screen once the selection is complete.
        super();
        this.activity = activity;
    }

    // Invoked to handle the completion logic
    @Override
    public final void invoke(Object arg1) {

        ArrayList<CheckAppListActivity.AppLimitTime> appLimitTimeList = (ArrayList<CheckAppListActivity.AppLimitTime>) arg1;

        // The list is only checked for null and is otherwise unused; the caller has to have
        // handled the selection already.
        NullChecks.checkNotNullParameter(appLimitTimeList, "it");
        this.activity.finish();
    }
}
