// Part of the EasyPhotos stand-in: the layout EasyPhotosActivity and PuzzleSelectorActivity share.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;

final class PickerLayout {

    interface OnAlbumClick {
        void onClick(int position);
    }

    private PickerLayout() {
    }

    /** Sets the activity's content: bar, the photo grid of gridAdapter and over it the hidden album list, which it returns. */
    static RecyclerView setContent(Activity activity, LinearLayout bar, PhotosGridAdapter gridAdapter) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        FrameLayout content = new FrameLayout(activity);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(gridAdapter);
        content.addView(grid);
        RecyclerView albums = new RecyclerView(activity);
        albums.setLayoutManager(new LinearLayoutManager(activity));
        albums.setBackgroundColor(Color.WHITE);
        albums.setVisibility(View.GONE);
        content.addView(albums);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        activity.setContentView(root);
        return albums;
    }

    /** The albums of model, each a row with its photo count; a click hands on the row's position. */
    static RecyclerView.Adapter<RecyclerView.ViewHolder> albumList(AlbumModel model, OnAlbumClick onClick) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
                view.setPadding(padding, padding, padding, padding);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                AlbumItem item = model.getAlbumItems().get(position);
                ((TextView) holder.itemView).setText(item.name + " (" + item.photos.size() + ")");
                holder.itemView.setOnClickListener(v -> onClick.onClick(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return model.getAlbumItems().size();
            }
        };
    }
}
