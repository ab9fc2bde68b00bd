// Stand-in for EasyPhotos' PuzzleSelectorActivity: pick 2 to 9 photos, then make a puzzle of them.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class PuzzleSelectorActivity extends Activity {
    public static final int MAX_PHOTOS = 9;
    private static final int REQUEST_PUZZLE = 16;

    public final AlbumModel albumModel = new AlbumModel();
    public final ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /** The album list shown over the grid. */
    public View d;
    private PhotosGridAdapter adapter;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout bar = new LinearLayout(this);
        TextView albumName = new TextView(this);
        albumName.setTextSize(18f);
        albumName.setOnClickListener(v -> d.setVisibility(d.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        done = new Button(this);
        done.setOnClickListener(v -> PuzzleActivity.startWithPhotos(this, selectedPhotos, REQUEST_PUZZLE));
        bar.addView(albumName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(done);
        adapter = new PhotosGridAdapter(this, selectedPhotos, (position, photo) -> {
            if (!selectedPhotos.remove(photo) && selectedPhotos.size() < MAX_PHOTOS) {
                selectedPhotos.add(photo);
            }
            adapter.notifyDataSetChanged();
            updateDone();
        });
        d = PickerLayout.setContent(this, bar, adapter);
        albumModel.query(this, "All");
        ((RecyclerView) d).setAdapter(PickerLayout.albumList(albumModel, position -> {
            AlbumItem item = albumModel.getAlbumItems().get(position);
            albumName.setText(item.name);
            adapter.setPhotos(item.photos);
            d.setVisibility(View.GONE);
        }));
        if (!albumModel.getAlbumItems().isEmpty()) {
            albumName.setText(albumModel.getAlbumItems().get(0).name);
            adapter.setPhotos(albumModel.getAlbumItems().get(0).photos);
        }
        updateDone();
    }

    private void updateDone() {
        done.setText("OK (" + selectedPhotos.size() + "/" + MAX_PHOTOS + ")");
        done.setEnabled(selectedPhotos.size() >= 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUZZLE && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
