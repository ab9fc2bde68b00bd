/*
 * Background task that finishes handling a newly captured photo file held in the activity's a
 * field. It renames the file to a timestamped name and asks the media scanner to index it. It then
 * builds a Photo record with size, orientation, length, duration and mime type, and passes it to
 * the UI thread. There the photo either ends the activity with a result intent or goes to the
 * activity's c method.
 */
package app.evsalix.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.Logger;
import file.uri.UriUtils;
import photo.selection.SelectionState;

public final class PhotoSaveRunnable implements Runnable {

    public final EasyPhotosActivity activity;

    public PhotoSaveRunnable(EasyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The name has one-second resolution, so two captures in the same second get the same
        // name, and the exists check below then keeps the old name.
        String strFileName = String.format("IMG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.getDefault()).format(new Date()));
        EasyPhotosActivity activity = this.activity;
        File destFile = new File(activity.a.getParentFile(), strFileName);
        // The file is renamed only when the new name is free and the rename succeeds; otherwise
        // activity.a still points at the original file, so the later steps read a real path.
        if (!destFile.exists() && activity.a.renameTo(destFile)) {
            activity.a = destFile;
        }

        BitmapFactory.Options optionsOrigin = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without loading pixels;
        // outMimeType goes into the Photo even when the size is not used.
        optionsOrigin.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.a.getAbsolutePath(), optionsOrigin);
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{activity.a.getAbsolutePath()}, null, null);

        final Uri uri = UriUtils.getFileUri(activity.a);
        // Width, height and orientation stay 0 unless SelectionState.isOriginal is set, so other
        // captures carry no size data.
        int width = 0;
        int height = 0;

        int orientation = 0;
        if (SelectionState.isOriginal) {
            width = optionsOrigin.outWidth;
            height = optionsOrigin.outHeight;
            ExifInterface exifInterface = null;
            try {
                exifInterface = new ExifInterface(activity.a);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (exifInterface != null) {
                // A missing orientation tag yields -1, which leaves width and height in decoded
                // order.
                orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                // rotated by 90 or 270 degrees: swap width and height
                if (orientation == 6 || orientation == 8) {
                    width = optionsOrigin.outHeight;
                    height = optionsOrigin.outWidth;
                }
            }
        }
        // lastModified is in milliseconds, and dividing by 1000 stores seconds.
        final Photo photo = new Photo(activity.a.getName(), uri, activity.a.getAbsolutePath(), activity.a.lastModified() / 1000, width, height, orientation, activity.a.length(), Logger.readMediaDuration(activity.a.getAbsolutePath()), optionsOrigin.outMimeType);
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // In compressed mode, or when the album has no items, the photo is returned at
                // once: it is appended to activity.e, that list is sent as the result with the
                // original flag false, and the activity finishes.
                if (SelectionState.isCompressed || activity.b_3.getAlbumItems().isEmpty()) {
                    Intent resultIntent = new Intent();
                    photo.selectedOriginal = false;
                    activity.e.add(photo);
                    resultIntent.putParcelableArrayListExtra("keyOfEvsaLixResult", activity.e);
                    resultIntent.putExtra("keyOfEvsaLixResultSelectedOriginal", false);
                    activity.setResult(Activity.RESULT_OK, resultIntent);
                    activity.finish();
                    return;
                }
                // Otherwise the photo is handed to the activity's c method and the activity stays
                // open.
                activity.c(photo);
            }
        });
    }
}
