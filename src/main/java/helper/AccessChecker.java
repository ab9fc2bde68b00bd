/*
 * Returns the result of HelpNavigator.showVipPrompt for the given mode and activity.
 */
package helper;

import androidx.appcompat.app.AppCompatActivity;
import app.usage2.HelpLinks;

public final class AccessChecker {
    public static boolean check(int mode, AppCompatActivity activity) {
        return HelpLinks.HelpNavigator.showVipPrompt(mode, activity);
    }
}
