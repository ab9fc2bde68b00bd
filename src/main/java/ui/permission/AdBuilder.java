/*
 * Prepares a photo picker and returns it. It stores the image engine in SelectionState when it
 * differs from the current one. It creates a launcher with argument 3 for video and 2 otherwise.
 * It clears the original flag before returning.
 */
package ui.permission;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.photo.PhotoPickerLauncher;
import photo.selection.SelectionState;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class AdBuilder {


    public static PhotoPickerLauncher requestPermission(FragmentActivity activity,
                                                        boolean isVideo,
                                                        @NonNull ImageEngine callback) {
        if (SelectionState.callback != callback) {
            SelectionState.callback = callback;
        }
        PhotoPickerLauncher launcher = isVideo ? PhotoPickerLauncher.create(activity, 3) : PhotoPickerLauncher.create(activity, 2);
        // Cleared on every request, so the original flag from a previous selection does not carry
        // over.
        SelectionState.original = false;
        return launcher;
    }

}
