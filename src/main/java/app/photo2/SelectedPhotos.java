/*
 * Holds a process-wide static list of chosen Photo objects. add marks each photo selected and
 * appends it, and the other methods read the list.
 */
package app.photo2;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;


public final class SelectedPhotos {

    public static ArrayList<Photo> selected = new ArrayList<>();

    public static void add(Photo p) {

        if (selected.isEmpty()) {
            p.selected = true;
            selected.add(p);
        } else {
            p.selected = true;
            selected.add(p);
        }
    }

    public static int count() {
        return selected.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count() minus 1.
     */
    public static String pathAt(int index) {
        return selected.get(index).path;
    }

    public static boolean isEmpty() {
        return selected.isEmpty();
    }

}
