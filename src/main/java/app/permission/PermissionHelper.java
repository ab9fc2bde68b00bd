/*
 * Checks and requests runtime permissions, then interprets the result. requestMissingPermissions
 * asks only for ungranted permissions and reports whether all were granted; the activity's result
 * callback then passes the arrays to handlePermissionResult, which calls exactly one
 * PermissionCallback method.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {
    public static boolean requestMissingPermissions(Activity context, String... permissions) {
        List<String> missingPermissions = new ArrayList<>();
        boolean allGranted = true;
        for (String permission : permissions) {
            if (PermissionChecker.checkSelfPermission(context, permission)
                  !=PermissionChecker.PERMISSION_GRANTED) {
                allGranted = false;
                missingPermissions.add(permission);
            }
        }
        if (!allGranted) {
            // 12 is the request code the activity's result callback will receive.
            ActivityCompat.requestPermissions(context,
                  missingPermissions.toArray(new String[missingPermissions.size()]), 12);
        }
        return allGranted;
    }

    public static void handlePermissionResult(Activity context, @NonNull String[] permissions,
                                              @NonNull int[] grantResults, PermissionCallback callback) {
        int totalPermission = grantResults.length;
        ArrayList<Integer> deniedIndex = new ArrayList<>();
        if (totalPermission > 0) {
            for (int i = 0; i < totalPermission; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deniedIndex.add(i);
                }
            }
        }

        // An empty grantResults array also counts as success here.
        if (deniedIndex.size() == 0) {
            callback.onSuccess();
        } else {
            checkRationale(context,callback,permissions,deniedIndex,0);
        }
    }

    public static void checkRationale(Activity context,PermissionCallback callback,
            String[] permissions,ArrayList<Integer> deniedIndex, int checkIndex) {
        // Walks the denied entries in order; the first one needing a rationale triggers
        // onShowRationale, and only when none does is the denial treated as permanent. Example:
        // denied indices [0, 2] where only permission 2 needs one gives onShowRationale after one
        // recursion.
        if (ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[deniedIndex.get(checkIndex)])) {
            callback.onShowRationale();
        }else{
            if (checkIndex<deniedIndex.size()-1) {
                checkRationale(context, callback, permissions,deniedIndex ,checkIndex + 1);
            }else{
                callback.onPermanentlyDenied();
            }
        }
    }

    public interface PermissionCallback {
        void onSuccess();
        void onShowRationale();
        void onPermanentlyDenied();
    }
}
