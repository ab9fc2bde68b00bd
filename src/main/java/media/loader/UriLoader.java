/*
 * Base URI loader that routes each URI by scheme. File, content and android.resource URIs get a
 * local fetcher from the subclass. File URIs under android_asset get an asset fetcher instead.
 * http and https URIs are wrapped as GlideUrl and passed to the optional HTTP loader. Any other
 * scheme returns null.
 */
package media.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

public abstract class UriLoader<T> implements ModelLoader<Uri, T> {
    public final Context context;
    public final ModelLoader<com.bumptech.glide.load.model.GlideUrl, T> httpLoader;

    public UriLoader(Context context, ModelLoader<com.bumptech.glide.load.model.GlideUrl, T> httpLoader) {
        this.context = context;
        this.httpLoader = httpLoader;
    }

    @Override
    public com.bumptech.glide.load.model.ModelLoader.LoadData<T> buildLoadData(Uri model, int width, int height) {
        final String scheme = model.getScheme();
        // Every local URI is keyed by an ObjectKey of the URI itself.
        if (isLocalUri(model)) {
            final boolean isAssetUri = "file".equals(model.getScheme()) && !model.getPathSegments().isEmpty()
                && "android_asset".equals(model.getPathSegments().get(0));
            // substring(22) strips the "file:///android_asset/" prefix
            return new com.bumptech.glide.load.model.ModelLoader.LoadData<>(new com.bumptech.glide.signature.ObjectKey(model), isAssetUri ?
                buildAssetFetcher(context,model.toString().substring(22)) :
                buildLocalFetcher(context,model));
        }

        // When httpLoader is null, remote URIs fall through to null just like unknown schemes.
        if (httpLoader != null && ("http".equals(scheme) || "https".equals(scheme))) {
            return httpLoader.buildLoadData(new com.bumptech.glide.load.model.GlideUrl(model.toString()),width,height);
        }

        return null;
    }

    private boolean isLocalUri(@NonNull Uri uri) {
        final String scheme = uri.getScheme();
        return ContentResolver.SCHEME_FILE.equals(scheme) ||
            ContentResolver.SCHEME_CONTENT.equals(scheme) ||
            ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme);
    }

    /**
     * Subclasses supply the fetchers that actually read assets and local URIs.
     */
    public abstract com.bumptech.glide.load.data.AssetPathFetcher<T> buildAssetFetcher(Context context, String assetPath);
    public abstract com.bumptech.glide.load.data.LocalUriFetcher<T> buildLocalFetcher(Context context, Uri model);

}
