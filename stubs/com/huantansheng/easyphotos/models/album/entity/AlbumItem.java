// Stand-in for EasyPhotos' AlbumItem: one album (folder) of photos.
package com.huantansheng.easyphotos.models.album.entity;

import java.util.ArrayList;

public class AlbumItem {
    public String name;
    public String coverImagePath;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public AlbumItem(String name, String coverImagePath) {
        this.name = name;
        this.coverImagePath = coverImagePath;
    }

    public void addImageItem(Photo photo) {
        photos.add(photo);
    }

    public void addImageItem(int index, Photo photo) {
        photos.add(index, photo);
    }
}
