/*
 * Forwards the second-font dialog request for the activity to AppUtils.
 */
package common;

import android.app.Activity;
import app.util.AppUtils;

public final class CommonUtils {
    public static void showSecondFontDialog(Activity activity) {
        AppUtils.showSecondFontDialog(activity);
    }
}
