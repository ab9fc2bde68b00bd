/*
 * Kotlin no-argument lambda that starts BlockTimingActivity for result from the list activity with
 * request code 1, and returns Unit.
 */
package app.quabebex;

import android.content.Intent;
import android.os.Parcelable;

import com.w.applimit.ui.service.BlackHoleListActivity;
import com.w.applimit.ui.service.BlockTimingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OpenBlockTimingAction extends kotlin.jvm.internal.Lambda implements Function0 {

    public final BlackHoleListActivity activity;

    public OpenBlockTimingAction(BlackHoleListActivity activity) {
        // super(0) declares an arity of zero, matching Function0.
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        BlackHoleListActivity act = this.activity;

        Intent intent = new Intent(act, BlockTimingActivity.class);
        // The bean extra is put explicitly as null, so the started activity receives the key with
        // no value.
        intent.putExtra("bean", (Parcelable) null);
        act.startActivityForResult(intent, 1);
        return Unit.INSTANCE;
    }
}
