/*
 * Shows an update dialog only when the installed version name sorts below the published one. A
 * forced update makes the dialog non-cancelable and drops the later button, and the rate and
 * download listeners then finish the activity after they run.
 */
package app.util;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.qq.e.R;

public final class UpdateChecker {

    public static void showUpdateDialog(FragmentActivity activity, boolean forceUpdate, String publishVersion, String changelog, String downloadUrl) {

        try {
            String currentVersionName = AppUtils.getVersionName(activity);

            // Versions are compared component by component, numerically where possible: "1.10" sorts after "1.9".
            if (compareVersions(currentVersionName, publishVersion) < 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(!forceUpdate);
                builder.setTitle(activity.getString(R.string.update_title));

                builder.setMessage(changelog);

                builder.setNeutralButton(activity.getString(R.string.btn_rate), new RateAndFinishListener(activity, forceUpdate));
                {
                    builder.setPositiveButton(activity.getString(R.string.btn_download), new OpenUrlListener(activity, downloadUrl, forceUpdate));
                    if (!forceUpdate) {
                        builder.setNegativeButton(activity.getString(R.string.later), new EmptyClickListener());
                    }
                    builder.show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits both names on dots and compares them part by part, padding the shorter one with "0",
     * so "2.0" equals "2". When either part does not parse as a long, the two parts are compared
     * as strings: the empty name from a failed getVersionName against "1" compares as less, so the
     * dialog shows.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa.trim()), Long.parseLong(sb.trim()));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
