package com.w.applimit.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.util.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import com.w.applimit.MainLooper;
import com.w.applimit.R;
import com.w.applimit.ui.CheckAppForceActivity;

/** Live wallpaper (job 14): a picked photo is saved as the wallpaper picture and the live wallpaper is offered. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickTest {

    @Before
    public void freshPreferences() {
        // The helper would keep the previous test's preferences.
        PreferencesHelper.instance = null;
    }

    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void pickedPhotoBecomesTheLiveWallpaper() throws Exception {
        CheckAppForceActivity force = Robolectric.buildActivity(CheckAppForceActivity.class).setup().get();
        // Robolectric's wallpaper can't be read as a bitmap: the row goes straight to the photo picker.
        force.findViewById(R.id.permission_prompt_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File saved = new File(force.getFilesDir(), "wallPaper/appUsageWallPaper.jpg");
        ShadowActivity.IntentForResult picker = shadowOf(force).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);

        File photoFile = new File(force.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo("beach.jpg", Uri.fromFile(photoFile), photoFile.getPath(), 0L, 30, 20, 0, photoFile.length(), 0L, "image/jpeg"));
        shadowOf(force).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(force).getNextStartedActivity();
        assertEquals(LiveWallpaperPicActivity.class.getName(), preview.getComponent().getClassName());

        LiveWallpaperPicActivity pic = Robolectric.buildActivity(LiveWallpaperPicActivity.class, preview).setup().get();
        saved.delete();
        pic.findViewById(R.id.btn_apply).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.idleUntil(pic::isFinishing);
        assertTrue(saved.exists());
        Intent live = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(pic, LiveWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The wallpaper's engine draws the saved picture.
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "lockCanvas".equals(method.getName()) ? new Canvas(screen) : null);
        engine.getRenderer().render(holder);
        assertNotNull(engine.getRenderer().cachedBitmap);
    }
}
