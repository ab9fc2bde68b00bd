// Stand-in for EasyPhotos' EasyPhotosActivity: a small picker over MediaStore that returns the picked photos
// under "keyOfEvsaLixResult" (the app's result key); albums are switched from the title.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;

import app.photo2.SelectedPhotos;
import photo.selection.SelectionState;

public class EasyPhotosActivity extends Activity {
    public static final String RESULT_PHOTOS = EasyPhotos.RESULT_PHOTOS;
    public static final String RESULT_SELECTED_ORIGINAL = EasyPhotos.RESULT_SELECTED_ORIGINAL;

    /** When the picker was last started; a second start within 600 ms is dropped by the launcher. */
    public static long D;

    /** The picture the camera is writing, when taking one. */
    public File a;
    public final AlbumModel b_3 = new AlbumModel();
    public final ArrayList<Photo> e = new ArrayList<>();
    /** The album list shown over the grid. */
    public View j;
    public int currAlbumItemIndex;
    private PhotosGridAdapter photosAdapter;
    private TextView tvAlbumName;
    private Button tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(this);
        back.setText("×");
        back.setOnClickListener(v -> onBackPressed());
        tvAlbumName = new TextView(this);
        tvAlbumName.setTextSize(18f);
        tvAlbumName.setOnClickListener(v -> setAlbumItemsVisibility(j.getVisibility() != View.VISIBLE));
        tvDone = new Button(this);
        tvDone.setOnClickListener(v -> done());
        bar.addView(back);
        bar.addView(tvAlbumName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(tvDone);
        photosAdapter = new PhotosGridAdapter(this, SelectedPhotos.selected, (position, photo) -> onPhotoClick(photo));
        j = PickerLayout.setContent(this, bar, photosAdapter);
        b_3.query(this, "All");
        ((RecyclerView) j).setAdapter(PickerLayout.albumList(b_3, position -> {
            showAlbum(position);
            setAlbumItemsVisibility(false);
        }));
        showAlbum(0);
        updateDone();
    }

    public void showAlbum(int index) {
        ArrayList<AlbumItem> items = b_3.getAlbumItems();
        if (items.isEmpty()) {
            return;
        }
        currAlbumItemIndex = Math.max(0, Math.min(index, items.size() - 1));
        AlbumItem item = items.get(currAlbumItemIndex);
        tvAlbumName.setText(item.name);
        photosAdapter.setPhotos(item.photos);
    }

    public void setAlbumItemsVisibility(boolean show) {
        j.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Selects or deselects; with a single pick allowed, picking returns at once.
     */
    public void onPhotoClick(Photo photo) {
        if (photo.selected || SelectedPhotos.selected.contains(photo)) {
            photo.selected = false;
            SelectedPhotos.selected.remove(photo);
        } else if (SelectedPhotos.count() >= SelectionState.maxSelectable) {
            if (SelectionState.maxSelectable == 1) {
                SelectedPhotos.selected.clear();
                SelectedPhotos.add(photo);
                done();
                return;
            }
            Toast.makeText(this, "max " + SelectionState.maxSelectable, Toast.LENGTH_SHORT).show();
            return;
        } else {
            SelectedPhotos.add(photo);
            if (SelectionState.maxSelectable == 1) {
                done();
                return;
            }
        }
        photosAdapter.notifyDataSetChanged();
        updateDone();
    }

    /**
     * A photo that did not come from the album (e.g. just taken): added to the first album and picked.
     */
    public void c(Photo photo) {
        ArrayList<AlbumItem> items = b_3.getAlbumItems();
        if (!items.isEmpty()) {
            items.get(0).addImageItem(0, photo);
        }
        if (SelectedPhotos.count() < SelectionState.maxSelectable) {
            SelectedPhotos.add(photo);
        }
        showAlbum(currAlbumItemIndex);
        updateDone();
    }

    private void updateDone() {
        tvDone.setText("OK (" + SelectedPhotos.count() + "/" + SelectionState.maxSelectable + ")");
        tvDone.setEnabled(SelectedPhotos.count() >= Math.min(SelectionState.minSelectable, 1));
    }

    private void done() {
        e.clear();
        e.addAll(SelectedPhotos.selected);
        for (Photo photo : e) {
            photo.selectedOriginal = SelectionState.isOriginal;
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RESULT_PHOTOS, e);
        intent.putExtra(RESULT_SELECTED_ORIGINAL, SelectionState.isOriginal);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (j != null && j.getVisibility() == View.VISIBLE) {
            setAlbumItemsVisibility(false);
            return;
        }
        SelectedPhotos.selected.clear();
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
