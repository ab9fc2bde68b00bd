/*
 * Static helpers that start other screens or apps from an Activity or Context: store pages, URLs,
 * battery settings, share sheets and email, plus the feedback, about and font-size dialogs. Most
 * methods wrap their work in a try block and only print the stack trace on failure, so callers get
 * no error back. The version name from getVersionName feeds the feedback email, the about dialog
 * and UpdateChecker. The font dialog stores its choice through PreferencesHelper, and messages go
 * out through ToastUtils, so the static context of each must be set before these run.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.qq.e.R;

import java.io.File;

public final class AppUtils {

    /**
     * Returns the versionName that PackageManager reports for this package, or the empty string if
     * the lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Tries to launch a fixed package, then copies a fixed text to the clipboard and shows a long
     * toast. The two try blocks are separate, so any failure of the launch does not stop the copy
     * or the toast.
     */
    public static void copyAuthorWeChat(final Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            activity.startActivity(intent);
        } catch (Exception e) {

        }

        try {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The first argument is only the clip's label; the second is the text that lands on
            // the clipboard.
            ClipData clipData = ClipData.newPlainText("Label", "1234567890");
            clipboardManager.setPrimaryClip(clipData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ToastUtils.showLongToast("已复制作者微信号 1234567890 到剪切板，直接微信添加好友");
    }

    /**
     * True unless the user has turned off notifications for this app, as NotificationManagerCompat
     * reports it.
     */
    public static boolean isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void showAppMarket(Context context, String packageName) {
        openMarket(context, packageName);
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Callers pass the application context too (the launcher entry of the settings tab).
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the system prompt to exempt this app from battery optimization only while it is not
     * exempt yet; below API 23 the check returns true, so nothing is shown there.
     */
    public static void requestIgnoreBatteryOptimization(Activity activity) {
        try {
            if (!isIgnoringBatteryOptimization(activity)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts from true so that devices below API 23, which lack this optimization, count as
     * already exempt.
     */
    public static boolean isIgnoringBatteryOptimization(Activity activity) {
        boolean isIgnoring = true;
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Returns true when the screen is on, and also true when the PowerManager lookup or call
     * throws, so a failure never reads as screen off.
     */
    public static boolean isScreenOn(Context context) {
        boolean result = true;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            result = powerManager.isScreenOn();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Views url with whatever app handles its scheme; a url that no app handles is caught and
     * ignored.
     */
    public static void openUrl(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a cancelable dialog whose positive button runs copyAuthorWeChat and whose negative
     * button opens an email chooser. If building or showing the dialog throws, a short error toast
     * is tried instead, in its own try so it cannot throw out.
     */
    public static void showFeedbackDialog(final Activity activity) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
            alertDialog.setCancelable(true);
            alertDialog.setTitle(activity.getString(R.string.txt_feedback));
            alertDialog.setMessage(R.string.msg_feedback);
            alertDialog.setPositiveButton(R.string.btn_copy_wechat, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    AppUtils.copyAuthorWeChat(activity);
                }
            });
            alertDialog.setNegativeButton(R.string.btn_send_email, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        Intent send = new Intent(Intent.ACTION_SENDTO);
                        // The email string resource is parsed as the SENDTO target, so mail apps
                        // match only if it holds a mailto: Uri.
                        send.setData(Uri.parse(activity.getString(R.string.email)));
                        send.putExtra(Intent.EXTRA_SUBJECT,
                                "【" + activity.getString(R.string.app_name) + "】" + activity.getString(R.string.txt_feedback));
                        // The body is the feedback prompt, eight blank lines for the user to write
                        // in, then a device line: for version 1.2, brand X, model Y and API 33 it
                        // ends with Version:1.2;Mobile:X;Y. and then Android:33 on a new line.
                        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.msg_send_feedback)
                                .concat("\n\n\n\n\n\n\n\n")
                                .concat("Version:").concat(AppUtils.getVersionName(activity)).concat(";")
                                .concat("Mobile:").concat(Build.BRAND).concat(";")
                                .concat(Build.MODEL)
                                .concat(". \nAndroid:").concat(String.valueOf(Build.VERSION.SDK_INT))
                        );
                        // The chooser, titled with the app name, asks which mail app to use.
                        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.app_name)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();

            try {
                Toast.makeText(activity, R.string.txt_feedback_error, Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Shares the app name as chooser title, share_text as subject and share_info followed by the
     * url resource as body; the null file path sends it down the text/plain branch of
     * shareContent.
     */
    public static void shareApp(Activity activity) {
        shareContent(activity, activity.getString(R.string.app_name), activity.getString(R.string.share_text),
                activity.getString(R.string.share_info) + activity.getString(R.string.url), null, "");
    }

    public static void shareContent(Activity activity, String title, String subject, String content, String filePath, String fileProviderAuthority) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser;
            // Null and the empty string both mean a text-only share.
            if (filePath != null && !filePath.equals("")) {
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {
                    intent.setType("image/*");
                    Uri fileUri = FileProvider.getUriForFile(activity, activity.getApplication().getPackageName() + fileProviderAuthority, new File(filePath));
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    chooser = Intent.createChooser(intent, title);
                    // Grants read and write on the file Uri to each package that resolves the
                    // chooser intent, since another app must open the stream.
                    for (ResolveInfo resolveInfo : activity.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY)) {
                        activity.grantUriPermission(resolveInfo.activityInfo.packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                } else {
                    chooser = null;
                }
            } else {
                intent.setType("text/plain");
                chooser = Intent.createChooser(intent, title);
            }

            activity.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog titled with the app name whose message is txt_author, then the earth string,
     * then the version name; the OK listener is empty, so a click only closes it.
     */
    public static void showAboutDialog(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.app_name));
            builder.setMessage(activity.getString(R.string.txt_author) + activity.getString(R.string.earth) + AppUtils.getVersionName(activity));
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the font size (the labels are ratings 0 small, 1 normal, 2 large, 3 extra large, as
     * BaseActivity scales them) and recreates the screen to apply it.
     */
    public static void showFontDialog(final Activity activity) {
        // Index 1 is used and checked as the current choice when nothing is stored yet.
        int current = PreferencesHelper.getInstance().getInt("font_size", 1);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.font_size)
                .setSingleChoiceItems(R.array.font_size_labels, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The dialog closes on any pick; choosing the index already stored does
                        // nothing more.
                        dialogInterface.dismiss();
                        if (which != PreferencesHelper.getInstance().getInt("font_size", 1)) {
                            // putInt takes the value first and the key second. After storing,
                            // recreate() restarts the activity so it is built again with the new
                            // size.
                            PreferencesHelper.getInstance().putInt(which, "font_size");
                            activity.recreate();
                        }
                    }
                })
                .show();
    }

    /**
     * Opens the font size screen with its preview.
     */
    public static void showSecondFontDialog(Activity activity) {
        activity.startActivity(new Intent(activity, com.w.applimit.ui.FontThemeActivity.class));
    }
}
