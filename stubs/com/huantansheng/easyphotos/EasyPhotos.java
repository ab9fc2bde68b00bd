// Stand-in for EasyPhotos' EasyPhotos: the keys under which the picker returns its result.
package com.huantansheng.easyphotos;

public final class EasyPhotos {
    /** The picked photos (ArrayList of Photo); this app's picker uses its own key. */
    public static final String RESULT_PHOTOS = "keyOfEvsaLixResult";
    public static final String RESULT_SELECTED_ORIGINAL = "keyOfEvsaLixResultSelectedOriginal";

    private EasyPhotos() {
    }
}
