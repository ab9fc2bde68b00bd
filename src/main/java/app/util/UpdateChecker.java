package app.util;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import com.qq.e.R;

public final class UpdateChecker {

    public static void showUpdateDialog(FragmentActivity activity, boolean forceUpdate, String publishVersion, String changelog, String downloadUrl) {

        try {
            String currentVersionName = AppUtils.getVersionName(activity);

            // Versions are compared as strings, character by character: "1.10" sorts before "1.9".
            if (currentVersionName.compareTo(publishVersion) < 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // A forced update cannot be dismissed with back or an outside tap, and gets no
                // Later button.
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
}
