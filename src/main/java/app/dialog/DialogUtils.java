package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.w.applimit.App;
import com.w.applimit.R;

import app.usage2.HelpLinks;

/**
 * Small dialog and text helpers shared by the screens.
 */
public final class DialogUtils {

    /** Two digits for clock parts: 7 gives "07". */
    public static String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A member feature: members (and the unlocked app) go on at once; others get the purchase prompt, and action does not run. */
    public static void show(AppCompatActivity activity, kotlin.jvm.functions.Function0 action) {
        // Types 9 and 1 and the unlocked flag all skip the prompt; all three are read again on
        // each call.
        if (9 == App.getUserType() || 1 == App.getUserType() || App.unlocked) {
            action.invoke();
        } else {
            // The first argument picks the prompt shown; its meaning is kept in showVipPrompt.
            HelpLinks.HelpNavigator.showVipPrompt(2, activity);
        }
    }

    /** Choice of a count from 0 to 10 with the current one checked; the listener gets the picked count. */
    public static void showTimesDialog(Context context, int current, DialogInterface.OnClickListener listener) {
        // Eleven entries, so each item's index equals the count it shows: index 3 reads "3".
        String[] items = new String[11];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(i);
        }
        new AlertDialog.Builder(context).setTitle(R.string.please_choose)
                .setSingleChoiceItems(items, current, (dialog, which) -> {
                    // which is the position, and equals the picked count because item i reads i.
                    listener.onClick(dialog, which);
                    // The dialog closes on the first pick, after the listener has run.
                    dialog.dismiss();
                }).show();
    }

    /** The system settings page of packageName. */
    public static void openAppDetails(Context context, String packageName) {
        // Failures are only logged; the caller is not told the page did not open.
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
            // NEW_TASK lets a context that is not an activity, such as the application, start the
            // page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The text with its numbers drawn larger than the units around them: "2小时5分" shows 2 and 5 big. */
    public static SpannableString toSpannable(String text) {
        SpannableString spannable = new SpannableString(text);
        int i = 0;
        while (i < text.length()) {
            // Character.isDigit also counts non-ASCII digits, such as full-width ones, so those
            // are enlarged too.
            if (Character.isDigit(text.charAt(i))) {
                int start = i;
                // A whole run of digits gets one span: in "12分" the "12" is enlarged as one piece.
                while (i < text.length() && Character.isDigit(text.charAt(i))) {
                    i++;
                }
                // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge of a run
                // does not take the larger size.
                spannable.setSpan(new RelativeSizeSpan(1.5F), start, i, 33);
            } else {
                i++;
            }
        }
        return spannable;
    }

    /** The same styling as toSpannable, for the launcher theme preview. */
    public static SpannableString formatText(String text) {
        return toSpannable(text);
    }

    /** Runs action when storage may be written; otherwise asks for the permission (request code 1). */
    public static void requestStoragePermission(Activity activity, kotlin.jvm.functions.Function0 action) {
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            action.invoke();
        } else {
            // action does not run here even if the user grants the permission; the answer arrives
            // in the activity's onRequestPermissionsResult under code 1.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }
}
