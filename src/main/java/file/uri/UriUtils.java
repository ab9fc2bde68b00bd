/*
 * Turns content Uris into file paths and files into Uris for other apps. getDataColumn reads the
 * _data column from the first row of a content query, and getFileUri picks a FileProvider Uri or a
 * plain file Uri by API level.
 */
package file.uri;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.w.applimit.App;

import java.io.File;
import java.util.Locale;


public final class UriUtils {

    public static String getDataColumn(Activity context, Uri uri, String selection,
                                       String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            // Returns the first row's value, or null for a null cursor or an empty result; the
            // finally block closes the cursor on each path.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the result has no
                // _data column; the catch logs it and returns null.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException ex) {
            Log.i("UriUtils", String.format(Locale.getDefault(), "getDataColumn: _data - [%s]", ex.getMessage()));
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static Uri getFileUri(File file) {
        // From API 24 on, a file Uri may not leave the app, so the app's FileProvider serves it.
        if (Build.VERSION.SDK_INT >= 24) {
            App app = App.getInstance();
            // The authority is the package name plus .provider, which must match a FileProvider
            // declared for the app, or getUriForFile throws.
            return FileProvider.getUriForFile(app, app.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }
}
