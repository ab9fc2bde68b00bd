/*
 * Opens the EasyPhotos picker for a result, driven by shared static selection settings. create
 * resets those settings and replaces the static instance, so it must run before launch; launch
 * then adjusts the flags by mode and MIME filters and starts the picker activity. A launch that
 * comes within 600 ms of the last accepted one is dropped.
 */
package app.photo;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


import app.photo2.SelectedPhotos;
import photo.selection.SelectionState;

public final class PhotoPickerLauncher {
   public static PhotoPickerLauncher instance;
   /**
    * Held weakly so the launcher does not keep the activity alive; once it is collected, launch
    * starts nothing.
    */
   public final WeakReference<Activity> activityRef;
   public final int mode;

   public PhotoPickerLauncher(FragmentActivity activity, int mode) {
      this.activityRef = new WeakReference<>(activity);
      this.mode = mode;
   }

   public static PhotoPickerLauncher create(FragmentActivity activity, int mode) {
      // Every create discards earlier selections and restores defaults: one item, camera shown,
      // GIFs shown, no size cap.
      SelectedPhotos.selected.clear();
      SelectionState.maxSelectable = 1;
      SelectionState.minSelectable = 1;
      SelectionState.minFileSize = 1L;
      SelectionState.maxVideoDuration = 1;
      SelectionState.selectedPhotos.clear();
      SelectionState.cameraPath = "";
      SelectionState.selectionMode = 1;
      SelectionState.isPreview = false;
      SelectionState.isCompressed = false;
      SelectionState.showCamera = true;
      SelectionState.mimeTypeFilter = new ArrayList<>();
      SelectionState.isCropped = false;
      SelectionState.isVideoRecording = false;
      SelectionState.isAllowSelect = true;
      SelectionState.maxFileSize = Long.MAX_VALUE;
      SelectionState.isShowGif = true;
      instance = null;
      instance = new PhotoPickerLauncher(activity, mode);
      return instance;
   }

   public final void start(int requestCode) {
      launch(requestCode);
   }

   public final void launch(int requestCode) {
      // Mode 1 turns on compression and preview, mode 2 turns preview off, mode 3 turns it on; any
      // other mode keeps the values set by create.
      switch (this.mode - 1) {
         case 0:
            SelectionState.isCompressed = true;
            SelectionState.isPreview = true;
            break;
         case 1:
            SelectionState.isPreview = false;
            break;
         case 2:
            SelectionState.isPreview = true;
            break;
      }

      if (!SelectionState.mimeTypeFilter.isEmpty()) {
         if (SelectionState.containsMimeFilter("gif")) {
            SelectionState.isCropped = true;
         }

         if (SelectionState.containsMimeFilter("video")) {
            SelectionState.isVideoRecording = true;
         }
      }

      // A video-only filter is checked last, so it overrides the preview, camera and crop flags
      // set above.
      if (SelectionState.isVideoOnlyFilter()) {
         SelectionState.isPreview = false;
         SelectionState.showCamera = false;
         SelectionState.isCropped = false;
         SelectionState.isVideoRecording = true;
      }

      if (this.activityRef != null && this.activityRef.get() != null) {
         Activity activity = this.activityRef.get();
         // Ignore a launch that follows the previous one within 600 ms
         long now = System.currentTimeMillis();
         boolean doubleClick = false;
         // The shared timestamp moves only when a launch goes ahead: launches at 0, 400 and 700 ms
         // start the picker at 0 and 700, since 700 minus 0 is at least 600.
         if (now - EasyPhotosActivity.D < 600L) {
            doubleClick = true;
         } else {
            EasyPhotosActivity.D = now;
         }

         if (!doubleClick) {
            activity.startActivityForResult(new Intent(activity, EasyPhotosActivity.class), requestCode);
         }
      }

   }
}
