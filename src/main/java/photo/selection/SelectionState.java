/*
 * Holds photo-picker selection state in static fields shared process-wide: selected photos,
 * MIME-type filters, size and count limits, and mode flags. Its helpers answer questions from that
 * state, and every caller sees the same mutable values.
 */
package photo.selection;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import config.SelectionConfig;

import java.util.ArrayList;

public final class SelectionState {
    public static ArrayList mimeTypeFilter = new ArrayList();
    /**
     * The list object is final but its contents are not, so the selection is changed in place.
     */
    public static final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    public static String cameraPath = "";

    public static boolean isPreview = false;
    public static boolean isOriginal = false;
    public static boolean original = false;
    public static boolean isCompressed = false;
    public static boolean isCropped = false;
    public static boolean showCamera = true;
    public static boolean isVideoRecording = false;
    public static boolean isAllowSelect = true;
    public static boolean isShowGif = true;

    public static int selectionMode = 1;
    public static int minSelectable = 1;
    public static int maxSelectable = 1;
    public static int maxVideoDuration = 1;
    public static long minFileSize = 1L;
    /**
     * Long.MAX_VALUE leaves the file size with no practical upper bound.
     */
    public static long maxFileSize = Long.MAX_VALUE;

    public static SelectionConfig pendingConfig = null;
    public static ImageEngine callback = null;

    /**
     * Returns false whatever isCompressed holds.
     */
    public static boolean isCompressEnabled() {
        return false;
    }

    /**
     * Returns false whatever isCropped holds.
     */
    public static boolean isCropEnabled() {
        return false;
    }

    public static boolean isSingleSelection() {
        return selectionMode == 1;
    }

    /**
     * Only the argument is lowercased, so a filter matches only when its own text is lowercase. An
     * empty filter list returns false, and "video" matches "video/mp4".
     */
    public static boolean containsMimeFilter(String mimeType) {
        String lowerCaseMime = mimeType.toLowerCase();
        for (String filter : (ArrayList<String>) mimeTypeFilter) {
            if (lowerCaseMime.contains(filter)) return true;
        }
        return false;
    }

    public static boolean isVideoOnlyFilter() {
        // True only when "video" is the single filter. Extra filters, or a different case, give
        // false.
        return mimeTypeFilter.size() == 1 && ((String) mimeTypeFilter.get(0)).equals("video");
    }
}
