/*
 * Exposes two helpers of app.ads.Logger under ads names and holds the flag for the GDT start
 * request.
 */
package ads;

import android.app.Activity;
import android.view.View;

import app.ui.listeners.OpenPrivacyPolicyAction;
import app.ui.listeners.OpenUserAgreementAction;

public final class Logger extends app.ads.Logger {
    public static final Logger INSTANCE = new Logger();
    // Set once the GDT SDK start has been asked for.
    public static boolean gdtStarted;

    public static void openSettingEntry(Activity activity) {
        openQrAgent(activity);
    }

    public static void bindPrivacyLinks(View view, OpenPrivacyPolicyAction privacyAction, OpenUserAgreementAction agreementAction) {
        // The parent helper takes the agreement action before the privacy one, the reverse of this
        // method's parameter order.
        setPrivacyLinks(view, agreementAction, privacyAction);
    }
}
