/*
 * Dialog button listener that passes this app's package name to MarketUtils.openMarket and leaves
 * the activity open.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.icons.MarketUtils;

public final class RateAppListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public RateAppListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = activity;
        MarketUtils.openMarket(context, context.getPackageName());
    }
}
