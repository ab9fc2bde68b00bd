/*
 * Displays the last photo handed over by the EasyPhotos picker and, on the apply button, asks for
 * confirmation in a dialog. The dialog's positive button passes the image view, the photo list and
 * this activity to PermissionDialogClickListener, and its negative button goes to
 * DialogClickHandler.
 */
package com.w.applimit.provider;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.w.applimit.R;
import com.w.applimit.ui.BaseActivity;

import java.util.ArrayList;

import app.dialog.DialogClickHandler;
import app.dialog.PermissionDialogClickListener;

/**
 * Shows the photo picked for the live wallpaper and, when confirmed, saves it as the wallpaper.
 */
public final class LiveWallpaperPicActivity extends BaseActivity {

    /**
     * Read from the launching intent under EasyPhotos.RESULT_PHOTOS. It stays null when the intent
     * has no such extra, and the dialog's listener receives it in that state.
     */
    public ArrayList<Photo> photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper_pic);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.live_wallpaper);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        photos = getIntent().getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
        ImageView imageView = findViewById(R.id.iv_wallpaper);
        if (photos != null && !photos.isEmpty()) {
            // With three photos, index size - 1 = 2 picks the last one. A null or empty list
            // leaves the image view blank.
            Glide.with(this).load(photos.get(photos.size() - 1).path).into(imageView);
        }
        // A new dialog is built on every click, so each press of apply asks again.
        findViewById(R.id.btn_apply).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.live_wallpaper).setMessage(R.string.click_open_apply_wallpaper)
                .setPositiveButton(R.string.ok, new PermissionDialogClickListener(this, imageView, photos, 0))
                .setNegativeButton(R.string.cancel, new DialogClickHandler(0, this)).show());
    }
}
