/*
 * Opens the bottom sheet through HelpNavigator.showBottomSheet for the activity.
 */
package helper;

import androidx.appcompat.app.AppCompatActivity;
import app.usage2.HelpLinks;

public final class VipHelper {
    public static void showVipPage(AppCompatActivity activity) {
        HelpLinks.HelpNavigator.showBottomSheet(activity);
    }
}
