// Stand-in for EasyPhotos' photo grid adapter: square thumbnails with a selection mark.
package com.huantansheng.easyphotos.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

import photo.selection.SelectionState;

public class PhotosGridAdapter extends RecyclerView.Adapter<PhotosGridAdapter.Holder> {

    public interface OnPhotoClickListener {
        void onPhotoClick(int position, Photo photo);
    }

    private final Context context;
    private final List<Photo> photos = new ArrayList<>();
    private final List<Photo> selected;
    private final OnPhotoClickListener listener;

    public PhotosGridAdapter(Context context, List<Photo> selected, OnPhotoClickListener listener) {
        this.context = context;
        this.selected = selected;
        this.listener = listener;
    }

    public void setPhotos(List<Photo> list) {
        photos.clear();
        photos.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : context.getResources().getDisplayMetrics().widthPixels / 3;
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(context);
        mark.setTextColor(Color.WHITE);
        mark.setGravity(Gravity.CENTER);
        mark.setBackgroundColor(Color.argb(160, 0x33, 0xb5, 0xe5));
        int markSize = (int) (24 * context.getResources().getDisplayMetrics().density);
        cell.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        return new Holder(cell, image, mark);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Photo photo = photos.get(position);
        try {
            if (SelectionState.callback != null) {
                SelectionState.callback.loadPhoto(context, photo.uri, holder.image);
            } else {
                Glide.with(context).load(photo.uri != null ? photo.uri : photo.path).into(holder.image);
            }
        } catch (RuntimeException e) {
            holder.image.setImageDrawable(null);
        }
        int index = selected.indexOf(photo);
        holder.mark.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.mark.setVisibility(index >= 0 ? android.view.View.VISIBLE : android.view.View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> listener.onPhotoClick(holder.getAdapterPosition(), photo));
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        Holder(FrameLayout itemView, ImageView image, TextView mark) {
            super(itemView);
            this.image = image;
            this.mark = mark;
        }
    }
}
