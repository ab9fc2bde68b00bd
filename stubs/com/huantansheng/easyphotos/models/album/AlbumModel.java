// Stand-in for EasyPhotos' AlbumModel: the device's images (and videos when asked) from MediaStore, grouped by folder.
package com.huantansheng.easyphotos.models.album;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import photo.selection.SelectionState;

public class AlbumModel {
    private final ArrayList<AlbumItem> albumItems = new ArrayList<>();

    public ArrayList<AlbumItem> getAlbumItems() {
        return albumItems;
    }

    /**
     * Reloads every album; the first one, named allName, holds all photos, newest first.
     */
    public void query(Context context, String allName) {
        albumItems.clear();
        AlbumItem all = new AlbumItem(allName, null);
        LinkedHashMap<String, AlbumItem> folders = new LinkedHashMap<>();
        boolean videoOnly = SelectionState.isVideoOnlyFilter();
        ArrayList<Photo> found = new ArrayList<>();
        if (!videoOnly) {
            load(context.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
        }
        if (videoOnly || SelectionState.isVideoRecording) {
            load(context.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
        }
        found.sort((a, b) -> Long.compare(b.time, a.time));
        for (Photo photo : found) {
            if (!SelectionState.isShowGif && photo.type != null && photo.type.endsWith("gif")) {
                continue;
            }
            if (photo.size < SelectionState.minFileSize || photo.size > SelectionState.maxFileSize) {
                continue;
            }
            if (all.coverImagePath == null) {
                all.coverImagePath = photo.path;
            }
            all.addImageItem(photo);
            String folder = photo.path == null ? "" : new File(photo.path).getParent();
            AlbumItem item = folders.get(folder);
            if (item == null) {
                item = new AlbumItem(folder == null ? "" : new File(folder).getName(), photo.path);
                folders.put(folder, item);
            }
            item.addImageItem(photo);
        }
        albumItems.add(all);
        albumItems.addAll(folders.values());
    }

    private static void load(ContentResolver resolver, Uri contentUri, boolean video, ArrayList<Photo> out) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.Images.ImageColumns.ORIENTATION};
        try (Cursor cursor = resolver.query(contentUri, columns, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String type = cursor.getString(4);
                if (!SelectionState.mimeTypeFilter.isEmpty() && (type == null || !SelectionState.containsMimeFilter(type))) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(contentUri, id);
                out.add(new Photo(cursor.getString(2), uri, cursor.getString(1), cursor.getLong(3), cursor.getInt(6), cursor.getInt(7),
                        video ? 0 : cursor.getInt(8), cursor.getLong(5), video ? cursor.getLong(8) : 0L, type));
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // Without the storage permission (or column) the album stays empty.
        }
    }
}
