/*
 * Creates a ModelLoader from a context and Glide's multi-model factory, and teardown releases it.
 */
package media.loader;

import android.content.Context;

public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(Context context, com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory);
    void teardown();
}
