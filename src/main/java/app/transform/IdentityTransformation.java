/*
 * A Glide Transformation that returns each resource unchanged, ignoring context and target size.
 * INSTANCE is one shared raw-typed copy.
 */
package app.transform;

import android.content.Context;

import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransformation<T> implements Transformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override // com.bumptech.glide.load.Transformation
    public final Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
      return resource;
   }
 
    public final String getId() {
        return "";
     }

    /**
     * Writes nothing into the digest, so this transformation adds no bytes to the cache key.
     */
    @Override // com.bumptech.glide.load.Key
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
