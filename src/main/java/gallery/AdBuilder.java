/*
 * Builds a PhotoPickerLauncher by forwarding the activity, the video flag and the image engine to
 * ui.permission.AdBuilder.requestPermission, and returns what that call returns.
 */
package gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.photo.PhotoPickerLauncher;
import com.huantansheng.easyphotos.engine.ImageEngine;

public final class AdBuilder {
    public static PhotoPickerLauncher createPicker(FragmentActivity activity, boolean isVideo, @NonNull ImageEngine callback) {
        return ui.permission.AdBuilder.requestPermission(activity, isVideo, callback);
    }
}
