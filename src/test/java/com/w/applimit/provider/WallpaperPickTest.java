/*
 * Two flows: from CheckAppForceActivity a picked photo goes through LiveWallpaperPicActivity to a
 * saved file and a live-wallpaper change aimed at LiveWallpaperService, whose engine then renders
 * it; and a signed-in member on MainActivity's second page picks a photo in SettingMainPicActivity
 * that then shows as the main background. Each step takes the recorded intent and builds the next
 * activity from it or answers it through receiveResult with a small JPEG as the picker's result.
 * MainLooper.idleUntil waits for work that finishes later; the hooks reset statics the two flows
 * share.
 */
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
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.refreshlayoutview.RefreshLayoutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.usage2.LoginState;
import app.util.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import com.w.applimit.MainLooper;
import com.w.applimit.R;
import com.w.applimit.entity.LoginUser;
import com.w.applimit.entity.User;
import com.w.applimit.ui.CheckAppForceActivity;
import com.w.applimit.ui.MainActivity;
import com.w.applimit.ui.SettingMainPicActivity;

/** Live wallpaper and main picture: a picked photo becomes the live wallpaper, or the main screen's background. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPickTest {

    @Before
    public void freshPreferences() {
        // The helper would keep the previous test's preferences.
        PreferencesHelper.instance = null;
        // The photo picker drops a launch within 600 ms of the last one, the previous test's.
        EasyPhotosActivity.D = 0L;
    }

    @After
    public void signOut() {
        // Signs out the member set by the second flow so later tests start signed out.
        LoginState.userLiveData.setValue(null);
        // The next tests would read this test's preferences.
        PreferencesHelper.instance = null;
    }

    /** The photo picker's answer: one photo, a small JPEG in the cache. */
    private static Intent pickedPhoto(Activity activity) throws Exception {
        // Written to the activity's cache so the file exists when the result is handled; at 30 by
        // 20 pixels it stays small.
        File photoFile = new File(activity.getCacheDir(), "beach.jpg");
        try (FileOutputStream out = new FileOutputStream(photoFile)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<Photo> photos = new ArrayList<>();
        // The Photo carries the file's Uri, path, 30x20 size, byte length and image/jpeg type,
        // matching what was just written.
        photos.add(new Photo("beach.jpg", Uri.fromFile(photoFile), photoFile.getPath(), 0L, 30, 20, 0, photoFile.length(), 0L, "image/jpeg"));
        return new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
    }

    private static AlertDialog latestDialog() {
        // Idling first makes sure a dialog posted by the last click is already shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void pickedPhotoBecomesTheLiveWallpaper() throws Exception {
        CheckAppForceActivity force = Robolectric.buildActivity(CheckAppForceActivity.class).setup().get();
        // Robolectric's wallpaper can't be read as a bitmap: the row goes straight to the photo picker.
        force.findViewById(R.id.permission_prompt_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The file the apply step must write.
        File saved = new File(force.getFilesDir(), "wallPaper/appUsageWallPaper.jpg");
        ShadowActivity.IntentForResult picker = shadowOf(force).getNextStartedActivityForResult();
        // Request code 101 marks the picker launch, whose result is answered next with the picked
        // photo.
        assertEquals(101, picker.requestCode);
        shadowOf(force).receiveResult(picker.intent, Activity.RESULT_OK, pickedPhoto(force));
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadowOf(force).getNextStartedActivity();
        // Picking leads to a preview in LiveWallpaperPicActivity, carried by the next plainly
        // started intent.
        assertEquals(LiveWallpaperPicActivity.class.getName(), preview.getComponent().getClassName());

        LiveWallpaperPicActivity pic = Robolectric.buildActivity(LiveWallpaperPicActivity.class, preview).setup().get();
        // Deleting the saved file first means its existence later shows the apply step wrote it in
        // this run.
        saved.delete();
        pic.findViewById(R.id.btn_apply).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Saving completes later; the activity finishing marks its end, polled for up to 30 s.
        MainLooper.idleUntil(pic::isFinishing);
        assertTrue(saved.exists());
        // The change-live-wallpaper intent must name this app's LiveWallpaperService as the
        // component to set.
        Intent live = shadowOf(pic).getNextStartedActivityForResult().intent;
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, live.getAction());
        assertEquals(new ComponentName(pic, LiveWallpaperService.class),
                live.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // The wallpaper's engine draws the saved picture.
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        LiveWallpaperService.LiveEngine engine = (LiveWallpaperService.LiveEngine) service.onCreateEngine();
        Bitmap screen = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        // The proxy holder returns a canvas over a 60x90 bitmap from lockCanvas and null from
        // every other call, giving render a surface to draw on.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> "lockCanvas".equals(method.getName()) ? new Canvas(screen) : null);
        engine.getRenderer().render(holder);
        assertNotNull(engine.getRenderer().cachedBitmap);
    }

    @Test
    public void memberPicksTheMainBackground() throws Exception {
        // Signs in a member before MainActivity is built.
        LoginState.userLiveData.setValue(new LoginUser(new User("", "member@example.org", 1, 0L), "token"));
        // The noSplash extra is set so the main screen is built without the splash step.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("noSplash", true)).setup();
        MainActivity main = controller.get();
        // The fragment list fills later, so the wait needs at least two before the pager turns to
        // page 1, where the main-background row is.
        MainLooper.idleUntil(() -> main.getFragmentList().size() >= 2);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        main.getFragmentList().get(1).requireView().findViewById(R.id.ll_main_bg).performClick();

        SettingMainPicActivity settings = Robolectric.buildActivity(SettingMainPicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The RefreshLayoutView's list fills later; the wait ends once a first row exists.
        RecyclerView list = ((RefreshLayoutView) settings.findViewById(R.id.main_setting_fresh_layout)).recyclerView;
        MainLooper.idleUntil(() -> list.getChildCount() > 0);
        // The list's entry for a picture of one's own opens the photo picker.
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, pickedPhoto(settings));
        // Handling the picked photo finishes the settings screen at once, with no further dialog.
        assertTrue(settings.isFinishing());

        // Back on the main screen, the picture is its background.
        controller.pause().resume();
        ImageView background = main.findViewById(R.id.ivBackgroundView);
        // After pause and resume the background loads later, so the drawable is polled until it is
        // a BitmapDrawable and then asserted, failing plainly if 30 s pass.
        MainLooper.idleUntil(() -> background.getDrawable() instanceof BitmapDrawable);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
    }
}
