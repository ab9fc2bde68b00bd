/*
 * Converts a string model into a URI and delegates to a wrapped URI loader. A null or empty string
 * gives null without reaching the delegate.
 */
package media.loader;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class StringUriLoader<T> implements ModelLoader<String,T> {
    public final ModelLoader<Uri, T> uriLoader;

    public StringUriLoader(ModelLoader<Uri, T> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public com.bumptech.glide.load.model.ModelLoader.LoadData<T> buildLoadData(String model, int width, int height) {
        com.bumptech.glide.load.model.ModelLoader.LoadData<T> loadData = null;
        // TextUtils.isEmpty covers both null and "", so neither case builds load data.
        if (!TextUtils.isEmpty(model)) {
            final Uri uri;
            // An absolute path such as /sdcard/a.png becomes a file URI directly, without parsing.
            if (model.startsWith("/")) {
                uri = Uri.fromFile(new File(model));
            } else {
                final Uri parsedUri = Uri.parse(model);
                final String scheme = parsedUri.getScheme();
                if (scheme == null) {
                    // No scheme: treat the string as a file path.
                    uri = Uri.fromFile(new File(model));
                } else {
                    uri = parsedUri;
                }
            }

            loadData = uriLoader.buildLoadData(uri,width,height);
        }
        return loadData;
    }
}
