/*
 * Turns an Android resource id into an android.resource URI and hands that URI to a wrapped URI
 * loader. It returns null when the id is unknown.
 */
package media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

public class ResourceUriLoader<T> implements ModelLoader<Integer, T> {

    public final Resources resources;
    public final ModelLoader<Uri, T> uriLoader;

    public ResourceUriLoader(Context context, ModelLoader<Uri, T> uriLoader) {
        this.resources = context.getResources();
        this.uriLoader = uriLoader;
    }


    @Override
    public com.bumptech.glide.load.model.ModelLoader.LoadData<T> buildLoadData(Integer model, int width, int height) {
        Uri uri = null;
        try {
            uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + resources.getResourcePackageName(model) + '/' +      resources.getResourceTypeName(model) + '/' + resources.getResourceEntryName(model));
        } catch (Resources.NotFoundException e) {
            // An unknown id is logged only when WARN logging is enabled for this tag, and uri
            // stays null either way.
            if (Log.isLoggable("ResourceLoader", Log.WARN)) { Log.w("ResourceLoader", "Received invalid resource id: " + model, e); }
        }
        // A null result means this loader cannot handle the id.
        return uri != null ? uriLoader.buildLoadData(uri,width,height) : null;
    }
}
