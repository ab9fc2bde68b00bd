package app.icons;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;


/**
 * The packages that have a launcher icon, with their icon resource; only their foreground
 * services count as use. Loaded once from the package manager.
 */
public final class IconCache {
    public static HashMap<String, Integer> icons;

    public static synchronized HashMap<String, Integer> getIcons() {
        if (icons == null) {
            HashMap<String, Integer> result = new HashMap<>();
            // Falls back to the application instance while the palette's context is not set.
            Context context = IconPalette.appContext != null ? IconPalette.appContext : com.w.applimit.App.instance;
            // Without any context the result is empty and icons stays null, so a later call tries
            // again.
            if (context != null) {
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
                    // When a package has several launcher activities, only the icon of the last
                    // one listed is kept.
                    result.put(info.activityInfo.packageName, info.getIconResource());
                }
                icons = result;
            }
            return result;
        }
        return icons;
    }
}
