/*
 * Builds Glide LoadData for a model at a requested width and height.
 */
package media.loader;

public interface ModelLoader<T, Y> {
    com.bumptech.glide.load.model.ModelLoader.LoadData<Y> buildLoadData(T model, int width, int height);
}
