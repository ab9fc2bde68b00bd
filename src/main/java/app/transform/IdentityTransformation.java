package app.transform;

import app.image.ImageTransformation;

import app.resource.ImageResource;

/**
 * Returns the given resource unchanged whatever the requested size; the empty id is its cache key.
 * INSTANCE is a raw-typed shared singleton.
 */
public final class IdentityTransformation<T> implements ImageTransformation<T> {
    public static final IdentityTransformation INSTANCE = new IdentityTransformation();

    @Override // app.image.ImageTransformation
    public final ImageResource<T> transform(ImageResource<T> resource, int outWidth, int outHeight) {
      return resource;
   }
 
    @Override // app.image.ImageTransformation
    public final String getId() {
        return "";
     }
}
